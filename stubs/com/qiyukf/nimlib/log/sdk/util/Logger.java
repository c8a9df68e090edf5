// A stand-in for part of the customer-service chat SDK: the NIM SDK util logger.
package com.qiyukf.nimlib.log.sdk.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void e(String tag) {
        Log.e("NIM", String.valueOf(tag));
    }
}
