// A stand-in for part of the customer-service chat SDK: one stored answer of the HTTP-DNS server list.
package com.qiyukf.httpdns.storage.db.entity;

import com.qiyukf.httpdns.model.IpType;

public class DnsResult {
    private final long timestamp;
    private final IpType serverIpType;
    private final IpType accessType;
    private final String response;

    public DnsResult(long timestamp, IpType serverIpType, IpType accessType, String response) {
        this.timestamp = timestamp;
        this.serverIpType = serverIpType;
        this.accessType = accessType;
        this.response = response;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public IpType getServerIpType() {
        return serverIpType;
    }

    public IpType getAccessType() {
        return accessType;
    }

    public String getResponse() {
        return response;
    }
}
