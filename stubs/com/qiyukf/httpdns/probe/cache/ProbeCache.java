// A stand-in for part of the customer-service chat SDK: the HTTP-DNS probe cache (keeps the application context only).
package com.qiyukf.httpdns.probe.cache;

import android.content.Context;

public final class ProbeCache {
    private final Context context;

    public ProbeCache(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}
