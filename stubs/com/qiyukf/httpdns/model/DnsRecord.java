// A stand-in for part of the customer-service chat SDK: one HTTP-DNS answer for a host on one network.
package com.qiyukf.httpdns.model;

import com.qiyukf.httpdns.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class DnsRecord {
    private String host;
    private String networkKey;
    private List<String> ipv4s;
    private List<String> ipv6s;
    private List<String> resultIps;
    /** "ipv4" or "ipv6": the family the answer prefers. */
    private String firstType;
    /** Head start in ms given to the non-preferred family when probing. */
    private int startDelay;
    private int ipCount;
    private boolean probing;
    private boolean enabled = true;

    /** A record for host on the current network. */
    public DnsRecord(String host, List<String> ipv4s, List<String> ipv6s, String firstType, int startDelay) {
        this.host = host;
        this.networkKey = NetworkUtils.getNetworkKey();
        this.ipv4s = ipv4s == null ? null : new ArrayList<>(ipv4s);
        this.ipv6s = ipv6s == null ? null : new ArrayList<>(ipv6s);
        this.firstType = firstType;
        this.startDelay = startDelay;
    }

    /** Copy: the lists are copied, so changing the copy leaves the original as it was. */
    public DnsRecord(DnsRecord other) {
        this.host = other.host;
        this.networkKey = other.networkKey;
        this.ipv4s = other.ipv4s == null ? null : new ArrayList<>(other.ipv4s);
        this.ipv6s = other.ipv6s == null ? null : new ArrayList<>(other.ipv6s);
        this.resultIps = other.resultIps == null ? null : new ArrayList<>(other.resultIps);
        this.firstType = other.firstType;
        this.startDelay = other.startDelay;
        this.ipCount = other.ipCount;
        this.probing = other.probing;
        this.enabled = other.enabled;
    }

    public String getHost() {
        return host;
    }

    /** The host this record answers for (same as getHost). */
    public String getDomain() {
        return host;
    }

    public String getNetworkKey() {
        return networkKey;
    }

    public List<String> getIpv4s() {
        return ipv4s;
    }

    public List<String> getIpv6s() {
        return ipv6s;
    }

    public String getFirstType() {
        return firstType;
    }

    public int getStartDelay() {
        return startDelay;
    }

    public void setIpCount(int ipCount) {
        this.ipCount = ipCount;
    }

    public void setResultIps(List<String> resultIps) {
        this.resultIps = resultIps == null ? null : new ArrayList<>(resultIps);
    }

    public void setProbing(boolean probing) {
        this.probing = probing;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "DnsRecord{host='" + host + "', networkKey='" + networkKey + "', ipv4s=" + ipv4s
                + ", ipv6s=" + ipv6s + ", resultIps=" + resultIps + ", ipCount=" + ipCount
                + ", probing=" + probing + ", enabled=" + enabled + '}';
    }
}
