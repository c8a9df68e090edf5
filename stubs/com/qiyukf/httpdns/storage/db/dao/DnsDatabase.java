// A stand-in for part of the customer-service chat SDK: the HTTP-DNS store of server lists per network (kept in memory here).
package com.qiyukf.httpdns.storage.db.dao;

import com.qiyukf.httpdns.storage.db.entity.DnsResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DnsDatabase {
    private static final DnsDatabase INSTANCE = new DnsDatabase();

    private final Map<String, DnsResult> servers = new ConcurrentHashMap<>();

    private DnsDatabase() {
    }

    public static DnsDatabase getInstance() {
        return INSTANCE;
    }

    /** The last server list saved for the network key, or null. */
    public DnsResult queryServer(String networkKey) {
        return networkKey == null ? null : servers.get(networkKey);
    }

    public void saveServer(String networkKey, DnsResult result) {
        if (networkKey != null && result != null) {
            servers.put(networkKey, result);
        }
    }
}
