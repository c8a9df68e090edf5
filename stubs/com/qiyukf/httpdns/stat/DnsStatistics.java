// A stand-in for part of the customer-service chat SDK: the HTTP-DNS statistics under their second package name; reads the one state kept by com.qiyukf.httpdns.stats.DnsStatistics.
package com.qiyukf.httpdns.stat;

import com.qiyukf.httpdns.model.IpType;

public final class DnsStatistics {
    private static final DnsStatistics INSTANCE = new DnsStatistics();

    private DnsStatistics() {
    }

    public static DnsStatistics getInstance() {
        return INSTANCE;
    }

    /** The IP stack requests are made for (IPv4, IPv6 or dual stack). */
    public IpType getIpType() {
        return com.qiyukf.httpdns.stats.DnsStatistics.getInstance().getServerIpType();
    }
}
