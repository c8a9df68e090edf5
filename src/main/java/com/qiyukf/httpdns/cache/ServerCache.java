/*
 * Chooses HTTPDNS server addresses from two sources: fixed default lists built from DefaultServers
 * with port 443, and IPv4/IPv6 lists learned from a stored DnsResult. updateFromDatabase reads the
 * result for the current network key, checks its age, and passes it to saveDnsServers, which
 * parses the response, replaces the learned lists and stamps lastUpdateTime. getRandomServer picks
 * only from the learned lists. getRandomServerExcluding, getServerByType and
 * getRandomDefaultServer pick from the defaults and fall back to the first DefaultServers entry.
 * After construction, list access runs under the single instance's lock.
 */
package com.qiyukf.httpdns.cache;

import com.qiyukf.android.extension.log.ExtensionLogger;
import com.qiyukf.httpdns.config.DefaultServers;
import com.qiyukf.httpdns.model.DnsServer;
import com.qiyukf.httpdns.model.DnsServerResponse;
import com.qiyukf.httpdns.model.IpType;
import com.qiyukf.httpdns.stats.DnsStatistics;
import com.qiyukf.httpdns.storage.db.dao.DnsDatabase;
import com.qiyukf.httpdns.storage.db.entity.DnsResult;
import com.qiyukf.httpdns.util.ListUtils;
import com.qiyukf.httpdns.util.Logger;
import com.qiyukf.httpdns.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ServerCache implements DefaultServers {
    private static final String TAG = "[" + ServerCache.class.getSimpleName() + "]";
    /**
     * Static; it starts at -1 and is set to the current time by each successful saveDnsServers.
     * updateFromDatabase rejects stored results older than this value.
     */
    private static long lastUpdateTime = -1L;
    private long lastSaveTime;
    private boolean mInit;
    private final List<DnsServer> defaultIpv4Servers = new ArrayList<>(8);
    private final List<DnsServer> defaultIpv6Servers = new ArrayList<>(8);
    /**
     * Learned lists stay empty until saveDnsServers succeeds and are emptied by clearAll, while
     * the default lists do not change after construction.
     */
    private final List<DnsServer> ipv4Servers2 = new ArrayList<>(8);
    private final List<DnsServer> ipv6Servers2 = new ArrayList<>(8);
    private String serverAddress = "";

    public static ServerCache getInstance() {
        return Holder.get();
    }

    private ServerCache() {
        this.lastSaveTime = 0L;
        this.mInit = false;
        initDefaultIpv4Servers();
        initDefaultIpv6Servers();
    }

    private void initDefaultIpv4Servers() {
        for (String str : DefaultServers.ipv4Servers) {
            this.defaultIpv4Servers.add(new DnsServer(str, "443"));
        }
    }

    private void initDefaultIpv6Servers() {
        for (String str : DefaultServers.ipv6Servers) {
            this.defaultIpv6Servers.add(new DnsServer(str, "443"));
        }
    }

    /**
     * Creates a new Random on each call. The argument must be positive, because nextInt throws
     * IllegalArgumentException otherwise, so each caller checks for size 0 first.
     */
    private synchronized int randomIndex(int i) {
        return new Random().nextInt(i);
    }

    /**
     * A null or empty list leaves the current learned list in place, so a response lacking one
     * address family keeps the previous servers for that family.
     */
    private synchronized void setIpv4Servers(List<DnsServer> list) {
        if (list != null) {
            if (!list.isEmpty()) {
                this.ipv4Servers2.clear();
                this.ipv4Servers2.addAll(list);
            }
        }
    }

    private synchronized void setIpv6Servers(List<DnsServer> list) {
        if (list != null) {
            if (!list.isEmpty()) {
                this.ipv6Servers2.clear();
                this.ipv6Servers2.addAll(list);
            }
        }
    }

    /**
     * True for z selects IPv6. Only learned servers are used, so this returns null before the
     * first successful save or after clearAll, with no fallback to the defaults.
     */
    public final synchronized String getRandomServer(boolean z) {
        List<DnsServer> list = this.ipv4Servers2;
        if (z) {
            list = this.ipv6Servers2;
        }
        int size = list.size();
        if (size == 0) {
            return null;
        }
        int index = randomIndex(size);
        DnsServer dnsServer = list.get(index);
        if (dnsServer == null) {
            return null;
        }
        return dnsServer.getAddress(z);
    }

    /**
     * Clears only the learned lists; the default lists stay as built.
     */
    public final synchronized void clearAll() {
        clearIpv4Servers();
        clearIpv6Servers();
    }

    /**
     * With no exclusions this delegates to getRandomDefaultServer, which never returns null.
     * Otherwise it filters the default (not learned) list by comparing each getAddress(z) string
     * with the exclusions, so exclusions must use that same form. Example: with four IPv4 defaults
     * and two excluded, the remaining two are shuffled and the first is returned; with all four
     * excluded the result is null.
     */
    public final synchronized String getRandomServerExcluding(boolean z, List<String> list) {
        if (ListUtils.isEmpty(list)) {
            return getRandomDefaultServer(z);
        }
        List<DnsServer> list2 = z ? this.defaultIpv6Servers : this.defaultIpv4Servers;
        if (list2.size() == 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (DnsServer dnsServer : list2) {
            if (!list.contains(dnsServer.getAddress(z))) {
                arrayList.add(dnsServer);
            }
        }
        if (arrayList.isEmpty()) {
            return null;
        }
        Collections.shuffle(arrayList);
        DnsServer dnsServer2 = (DnsServer) arrayList.get(0);
        if (dnsServer2 == null) {
            return null;
        }
        return dnsServer2.getAddress(z);
    }

    private synchronized void clearIpv4Servers() {
        this.ipv4Servers2.clear();
    }

    private synchronized void clearIpv6Servers() {
        this.ipv6Servers2.clear();
    }

    public final void updateFromDatabase() {
        ExtensionLogger logger = Logger.LOG;
        // The stored result is looked up by the current network key, so results saved under
        // another network are not considered here.
        DnsResult dnsResult = DnsDatabase.getInstance().queryServer(NetworkUtils.getNetworkKey());
        if (dnsResult == null) {
            if (logger.isEnabled()) {
                logger.debug(TAG + "updateServerCacheFromDataBase, dnsServer is empty.");
                return;
            }
            return;
        }
        long time = System.currentTimeMillis();
        // 1800000 ms is 30 × 60 × 1000. While lastUpdateTime is still -1, any stored timestamp
        // passes the first test. A result saved at time T is rejected once the clock reads T +
        // 1,800,001.
        long timestamp = dnsResult.getTimestamp();
        // Stored servers are used only if not older than the last save and at most 30 minutes old.
        if (timestamp < lastUpdateTime || timestamp + 1800000 < time) {
            if (logger.isEnabled()) {
                logger.debug(TAG + "updateServerCacheFromDataBase, dnsServer is old.");
                return;
            }
            return;
        }
        if (logger.isEnabled()) {
            logger.debug(TAG + "updateServerCacheFromDataBase");
        }
        // On success lastUpdateTime becomes the current time. Re-reading this same stored result
        // later then fails the first test whenever its timestamp is earlier than that moment.
        saveDnsServers(dnsResult);
        DnsStatistics.getInstance().onServerCacheUpdated();
    }

    /**
     * Both IP types go to statistics first, so statistics change even when parsing later fails.
     * DOMAIN access stores no servers but still counts as a save. A null parsed response returns
     * false without touching the lists or lastUpdateTime. Any throwable is logged and returns
     * false, including the NullPointerException that a null serverIpType causes in the switch.
     */
    public final synchronized boolean saveDnsServers(DnsResult dnsResult) {
        if (dnsResult == null) {
            return false;
        }
        try {
            IpType serverIpType = dnsResult.getServerIpType();
            IpType accessType = dnsResult.getAccessType();
            DnsStatistics.getInstance().setServerIpType(serverIpType);
            DnsStatistics.getInstance().setAccessType(accessType);
            if (accessType == IpType.DOMAIN) {
                lastUpdateTime = System.currentTimeMillis();
                return true;
            }
            DnsServerResponse response = DnsServerResponse.parse(dnsResult.getResponse());
            if (response == null) {
                ExtensionLogger logger = Logger.LOG;
                if (logger.isEnabled()) {
                    logger.debug("[ServerCacheManager]saveDnsServer, response is null.");
                }
                return false;
            }
            // Only the families named by the server IP type are replaced. Any other type changes
            // no list, but lastUpdateTime is still stamped below.
            switch (serverIpType) {
                case IPV4:
                    setIpv4Servers(response.getIpv4Servers());
                    break;
                case IPV6:
                    setIpv6Servers(response.getIpv6Servers());
                    break;
                case IP_DUAL_STACK:
                    setIpv4Servers(response.getIpv4Servers());
                    setIpv6Servers(response.getIpv6Servers());
                    break;
                default:
                    break;
            }
            lastUpdateTime = System.currentTimeMillis();
            return true;
        } catch (Throwable th) {
            Logger.LOG.error(TAG + "saveDnsServer, error: ", th);
            return false;
        }
    }

    /**
     * Returns a bare IP from the default lists, with no port or brackets. Any type other than IPV4
     * or IPV6 yields an empty string, and a null type throws NullPointerException from the switch.
     */
    public final synchronized String getServerByType(IpType ipType) {
        String str = "";
        switch (ipType) {
            case IPV4: {
                int size = this.defaultIpv4Servers.size();
                if (size == 0) {
                    str = DefaultServers.ipv4Servers[0];
                    break;
                }
                DnsServer dnsServer = this.defaultIpv4Servers.get(randomIndex(size));
                str = dnsServer == null ? DefaultServers.ipv4Servers[0] : dnsServer.getIp();
                break;
            }
            case IPV6: {
                int size = this.defaultIpv6Servers.size();
                if (size == 0) {
                    str = DefaultServers.ipv6Servers[0];
                    break;
                }
                DnsServer dnsServer2 = this.defaultIpv6Servers.get(randomIndex(size));
                str = dnsServer2 == null ? DefaultServers.ipv6Servers[0] : dnsServer2.getIp();
                break;
            }
            default:
                break;
        }
        return str;
    }

    /**
     * Unlike getRandomServer, this never returns null. An empty list or a null entry falls back to
     * the first default IP with port 443, in brackets for IPv6.
     */
    private synchronized String getRandomDefaultServer(boolean z) {
        if (z) {
            int size = this.defaultIpv6Servers.size();
            if (size == 0) {
                return "[" + DefaultServers.ipv6Servers[0] + "]:443";
            }
            DnsServer dnsServer = this.defaultIpv6Servers.get(randomIndex(size));
            if (dnsServer == null) {
                return "[" + DefaultServers.ipv6Servers[0] + "]:443";
            }
            return dnsServer.getAddress(true);
        }
        int size2 = this.defaultIpv4Servers.size();
        if (size2 == 0) {
            return DefaultServers.ipv4Servers[0] + ":443";
        }
        DnsServer dnsServer2 = this.defaultIpv4Servers.get(randomIndex(size2));
        if (dnsServer2 == null) {
            return DefaultServers.ipv4Servers[0] + ":443";
        }
        return dnsServer2.getAddress(false);
    }

    /**
     * Loaded on the first getInstance call, which runs the constructor and fills the default lists
     * once.
     */
    public static final class Holder {
        private static final ServerCache INSTANCE = new ServerCache();

        public static ServerCache get() {
            return INSTANCE;
        }
    }
}
