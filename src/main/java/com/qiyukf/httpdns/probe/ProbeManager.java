/*
 * Holds a single process-wide probe manager, created lazily through a nested holder class. Calling
 * init wires up its probe engine, probe cache and result store; until then all three fields stay
 * null.
 */
package com.qiyukf.httpdns.probe;

import android.content.Context;

import com.qiyukf.httpdns.sort.CustomSort;
import com.qiyukf.httpdns.probe.cache.ProbeCache;
import com.qiyukf.httpdns.probe.engine.ProbeEngine;
import com.qiyukf.httpdns.probe.score.ResultStore;

/**
 * 探测模块统一管理类
 */
public final class ProbeManager implements CustomSort {

    private ProbeEngine engine;

    private ProbeCache cache;

    private ResultStore resultStore;

    /**
     * 静态内部类持有单例
     */
    public static final class InstanceHolder {
        private static final ProbeManager INSTANCE = new ProbeManager();

        public static ProbeManager getInstance() {
            return INSTANCE;
        }
    }

    private ProbeManager() {}

    public static ProbeManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Each call replaces all three components and starts a fresh engine, and the engine is started
     * before the cache and store exist.
     */
    public void init(Context context) {
        engine = new ProbeEngine();
        engine.start();
        cache = new ProbeCache(context);
        resultStore = new ResultStore();
    }
}
