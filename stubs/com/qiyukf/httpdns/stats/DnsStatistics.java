// A stand-in for part of the customer-service chat SDK: HTTP-DNS statistics (the IP types last seen for the DNS servers).
package com.qiyukf.httpdns.stats;

import com.qiyukf.httpdns.model.IpType;

public final class DnsStatistics {
    private static final DnsStatistics INSTANCE = new DnsStatistics();

    private volatile IpType serverIpType = IpType.IPV4;
    private volatile IpType accessType = IpType.IPV4;
    private volatile int serverCacheUpdates;

    private DnsStatistics() {
    }

    public static DnsStatistics getInstance() {
        return INSTANCE;
    }

    public void setServerIpType(IpType type) {
        if (type != null) {
            this.serverIpType = type;
        }
    }

    public void setAccessType(IpType type) {
        if (type != null) {
            this.accessType = type;
        }
    }

    /** The IP stack of the network, as last learnt from the DNS servers (IPv4 until then). */
    public IpType getServerIpType() {
        return serverIpType;
    }

    public synchronized void onServerCacheUpdated() {
        serverCacheUpdates++;
    }

    @Override
    public String toString() {
        return "DnsStatistics{serverIpType=" + serverIpType + ", accessType=" + accessType
                + ", serverCacheUpdates=" + serverCacheUpdates + '}';
    }
}
