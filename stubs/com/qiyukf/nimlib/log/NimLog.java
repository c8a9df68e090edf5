// A stand-in for part of the customer-service chat SDK: the NIM log call its callers make after building a message they keep to themselves.
package com.qiyukf.nimlib.log;

import android.util.Log;

public final class NimLog {
    private NimLog() {
    }

    /** The callers pass no text, so only the event of logging is printed. */
    public static void log() {
        if (Log.isLoggable("NIM", Log.VERBOSE)) {
            Log.v("NIM", "log");
        }
    }
}
