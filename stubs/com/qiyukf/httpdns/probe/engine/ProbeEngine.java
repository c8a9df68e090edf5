// A stand-in for part of the customer-service chat SDK: the HTTP-DNS probe engine (only its start state here).
package com.qiyukf.httpdns.probe.engine;

public final class ProbeEngine {
    private volatile boolean started;

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
