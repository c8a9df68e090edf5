// A stand-in for part of the customer-service chat SDK: one HTTP-DNS server address (ip and port).
package com.qiyukf.httpdns.model;

public class DnsServer {
    private final String ip;
    private final String port;

    public DnsServer(String ip, String port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    /** "ip:port", with an IPv6 ip in brackets: "[2001:db8::1]:443". */
    public String getAddress(boolean ipv6) {
        return ipv6 ? "[" + ip + "]:" + port : ip + ":" + port;
    }

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}
