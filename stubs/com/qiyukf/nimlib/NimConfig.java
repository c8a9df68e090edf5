// A stand-in for part of the customer-service chat SDK: the NIM SDK's process-wide configuration (context, options, servers, texts).
package com.qiyukf.nimlib;

import android.content.Context;

import com.qiyukf.nimlib.sdk.NimStrings;
import com.qiyukf.nimlib.sdk.SDKOptions;
import com.qiyukf.nimlib.sdk.ServerAddresses;

public final class NimConfig {
    private static volatile Context context;
    private static volatile SDKOptions options = new SDKOptions();
    private static volatile ServerAddresses serverAddresses;
    private static final NimStrings strings = new NimStrings();

    private NimConfig() {
    }

    /** Sets the application context, options (null keeps the defaults) and private server addresses (may be null). */
    public static void init(Context ctx, SDKOptions sdkOptions, ServerAddresses addresses) {
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (sdkOptions != null) {
            options = sdkOptions;
        }
        serverAddresses = addresses;
    }

    /** Null until init. */
    public static Context getContext() {
        return context;
    }

    /** The SDK's files root: <files dir>/nim, or null before init. */
    public static String getRootDir() {
        Context ctx = context;
        return ctx == null ? null : ctx.getFilesDir().getPath() + "/nim";
    }

    public static ServerAddresses getServerAddresses() {
        return serverAddresses;
    }

    public static SDKOptions getOptions() {
        return options;
    }

    public static NimStrings getStrings() {
        return strings;
    }
}
