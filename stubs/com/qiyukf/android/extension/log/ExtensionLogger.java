// A stand-in for part of the customer-service chat SDK: its logger, printing to android.util.Log.
package com.qiyukf.android.extension.log;

import android.util.Log;

public class ExtensionLogger implements LogPrinter {
    private final String tag;
    public volatile boolean enabled = true;

    public ExtensionLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void debug(String message) {
        Log.d(tag, String.valueOf(message));
    }

    @Override
    public void error(String message) {
        Log.e(tag, String.valueOf(message));
    }

    public void error(String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
