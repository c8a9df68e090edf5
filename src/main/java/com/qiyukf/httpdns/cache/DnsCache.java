/*
 * Keeps an in-memory cache of DNS records in one static two-level map, keyed first by a network
 * key and then by host, and shared by every caller through one lazily created instance. Writes go
 * through addRecord, which stores a new record built from the input under that record's own host
 * and network key. Reads through getRecord look only at the current network key and hand back a
 * new record object. Outer-map access is guarded by the instance lock, while the inner maps
 * created here are ConcurrentHashMaps read outside it. Candidate host lists merge hot-list hosts
 * with cached hosts and drop blacklisted ones.
 */
package com.qiyukf.httpdns.cache;

import android.text.TextUtils;

import com.qiyukf.httpdns.HttpDnsManager;
import com.qiyukf.httpdns.config.DefaultServers;
import com.qiyukf.httpdns.log.DnsLog;
import com.qiyukf.httpdns.model.DnsRecord;
import com.qiyukf.httpdns.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DnsCache implements DefaultServers {
    // Records grouped by network key, then by host.
    private static final Map<String, Map<String, DnsRecord>> RECORDS = new HashMap<>(8);

    public static DnsCache getInstance() {
        return Holder.get();
    }

    private DnsCache() {
    }

    /**
     * Returns null for an empty host, or when the current network key has nothing for that host.
     * Otherwise it returns a new DnsRecord built from the cached one, so the stored entry is not
     * the object handed out.
     */
    public static DnsRecord getRecord(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String networkKey = NetworkUtils.getNetworkKey();
        Map<String, DnsRecord> networkRecords;
        // Only the outer lookup needs the lock; the inner map is read after the lock is released.
        synchronized (getInstance()) {
            networkRecords = RECORDS.get(networkKey);
        }
        DnsRecord record = null;
        if (networkRecords != null) {
            DnsRecord record2 = networkRecords.get(str);
            if (record2 != null) {
                record = new DnsRecord(record2);
            }
        }
        return record;
    }

    /**
     * Files the record under the network key the record carries, not the device's current key, so
     * getRecord serves it only while that key is current. An empty host or a null record is
     * ignored, and any existing entry for the host is replaced.
     */
    public final synchronized void putRecord(String str, DnsRecord record) {
        if (!TextUtils.isEmpty(str) && record != null) {
            String networkKey = record.getNetworkKey();
            Map<String, Map<String, DnsRecord>> map = RECORDS;
            Map<String, DnsRecord> map2 = map.get(networkKey);
            if (map2 == null) {
                map2 = new ConcurrentHashMap<>();
                map.put(networkKey, map2);
            }
            map2.remove(str);
            map2.put(str, record);
        }
    }

    /**
     * Returns the live shared map, not a copy, so callers read it outside the instance lock.
     */
    public static Map<String, Map<String, DnsRecord>> getAllRecords() {
        return RECORDS;
    }

    /**
     * Takes the union in a set, so duplicates collapse and the order of the result is unspecified.
     * Example: the hot list is [a], the given network key holds a and b, the current key holds c,
     * and b is blacklisted; the result holds a and c.
     */
    public final synchronized List<String> getCandidateDomains(String str) {
        HashSet hashSet;
        hashSet = new HashSet();
        Map<String, Map<String, DnsRecord>> allRecords = getAllRecords();
        List<String> hotList = HttpDnsManager.getInstance().getOptions().getDomainHotList();
        if (hotList != null && !hotList.isEmpty()) {
            hashSet.addAll(hotList);
        }
        if (allRecords != null && !allRecords.isEmpty()) {
            Map<String, DnsRecord> map = allRecords.get(str);
            Map<String, DnsRecord> currentMap = allRecords.get(NetworkUtils.getNetworkKey());
            if (map != null && !map.isEmpty()) {
                hashSet.addAll(map.keySet());
            }
            if (currentMap != null && !currentMap.isEmpty()) {
                hashSet.addAll(currentMap.keySet());
            }
        }
        Iterator<String> it = hashSet.iterator();
        while (it.hasNext()) {
            if (isBlacklisted(it.next())) {
                it.remove();
            }
        }
        return new ArrayList(hashSet);
    }

    /**
     * Stores a new record built from the input, so the caller's own object is not the one held in
     * the cache.
     */
    public final void addRecord(DnsRecord record) {
        if (record != null && !TextUtils.isEmpty(record.getHost())) {
            DnsRecord record2 = new DnsRecord(record);
            putRecord(record2.getHost(), record2);
        }
    }

    /**
     * An exact match in the domain black list is checked first; otherwise the regex filter of the
     * options decides.
     */
    public static boolean isBlacklisted(String str) {
        List<String> blackList = HttpDnsManager.getInstance().getOptions().getDomainBlackList();
        if (blackList != null && blackList.contains(str)) {
            DnsLog.debug(str + " is in domainBlackList");
            return true;
        }
        if (!HttpDnsManager.getInstance().getOptions().isDomainFiltered(str)) {
            return false;
        }
        DnsLog.debug(str + " is in blackListRegexValueSet");
        return true;
    }

    /**
     * Marks every record for the given network key as disabled instead of removing it. getRecord
     * still returns such records, so callers must check the flag.
     */
    public final synchronized void disableRecords(String str) {
        Map<String, DnsRecord> networkRecords = RECORDS.get(str);
        if (networkRecords != null && !networkRecords.isEmpty()) {
            Iterator<DnsRecord> it = networkRecords.values().iterator();
            while (it.hasNext()) {
                DnsRecord next = it.next();
                if (next != null) {
                    next.setEnabled(false);
                }
            }
        }
    }

    /**
     * The JVM loads this class on the first getInstance call and creates the single instance once
     * during class initialization.
     */
    public static final class Holder {
        private static final DnsCache INSTANCE = new DnsCache();

        public static DnsCache get() {
            return INSTANCE;
        }
    }
}
