// A stand-in for part of the customer-service chat SDK: the NIM core logger; each call prints its tag to android.util.Log.
package com.qiyukf.nimlib.log.core.base;

import android.util.Log;

public final class Logger {
    private static final String TAG = "NIM";

    private Logger() {
    }

    /** Debug line for tag. */
    public static void d(String tag) {
        Log.d(TAG, String.valueOf(tag));
    }

    /** Flush marker after a retry decision for tag. */
    public static void f(String tag) {
        Log.i(TAG, String.valueOf(tag));
    }

    /** Verbose line for tag. */
    public static void j(String tag) {
        Log.v(TAG, String.valueOf(tag));
    }

    public static void log() {
        Log.v(TAG, "log");
    }

    public static void debug(String tag) {
        Log.d(TAG, String.valueOf(tag));
    }

    public static void error(String tag) {
        Log.e(TAG, String.valueOf(tag));
    }
}
