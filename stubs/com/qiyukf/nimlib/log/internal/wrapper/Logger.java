// A stand-in for part of the customer-service chat SDK: the NIM internal wrapper logger.
package com.qiyukf.nimlib.log.internal.wrapper;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    /** The callers pass no text, so only the event of logging is printed. */
    public static void L() {
        Log.v("NIM", "observer");
    }
}
