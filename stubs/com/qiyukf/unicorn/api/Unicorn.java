// Stand-in for the customer-service chat SDK (Qiyu/Unicorn) entry: init keeps the options; opening the
// service can't reach the vendor's chat here, so it tells the user the service is unavailable. No network.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class Unicorn {

    public static Context context;
    public static String appKey;
    public static YSFOptions options;
    public static UnicornImageLoader imageLoader;
    public static YSFUserInfo userInfo;
    public static boolean initialized;
    /** The last consultation the app asked to open (title, source). */
    public static String lastTitle;
    public static ConsultSource lastSource;

    private Unicorn() {
    }

    public static boolean init(Context ctx, String key, YSFOptions opts, UnicornImageLoader loader) {
        if (ctx == null) {
            return false;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appKey = key;
        options = opts != null ? opts : new YSFOptions();
        imageLoader = loader;
        initialized = true;
        return true;
    }

    public static boolean isInit() {
        return initialized;
    }

    public static boolean isServiceAvailable() {
        return false;
    }

    public static void openServiceActivity(Context ctx, String title, ConsultSource source) {
        lastTitle = title;
        lastSource = source;
        Log.i("Unicorn", "openServiceActivity: " + title + " (chat SDK stand-in: service unavailable)");
        if (ctx != null) {
            Toast.makeText(ctx, "客服暂不可用", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    public static void logout() {
        userInfo = null;
    }

    public static void toggleNotification(boolean on) {
    }
}
