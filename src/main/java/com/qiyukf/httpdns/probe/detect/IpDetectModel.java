/*
 * Carries one candidate IP for a domain through a probe run: the domain and IP, a start delay
 * fixed at construction, and a time filled in once the probe finishes.
 */
package com.qiyukf.httpdns.probe.detect;

public final class IpDetectModel {

    private String domain;

    private String ip;

    /**
     * Measured time including the delay; it stays 0 until setTime is called, and RttScheduler sets
     * it to -1 for a failed probe.
     */
    private int time;

    private int delay;

    public IpDetectModel() {}

    public IpDetectModel(String domain, String ip, int delay) {
        this.domain = domain;
        this.ip = ip;
        this.delay = delay;
    }

    /**
     * Copies every field, so a scheduler can record a result without altering the input model it
     * was given.
     */
    public IpDetectModel(IpDetectModel another) {
        this.domain = another.domain;
        this.ip = another.ip;
        this.time = another.time;
        this.delay = another.delay;
    }

    public String getIp() {
        return ip;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getDelay() {
        return delay;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "IpDetectModel{" +
                "domain='" + domain + '\'' +
                ", ip='" + ip + '\'' +
                ", time=" + time +
                ", delay=" + delay +
                '}';
    }
}
