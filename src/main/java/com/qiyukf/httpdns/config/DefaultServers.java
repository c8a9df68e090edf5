/*
 * Fixed fallback IPv4 and IPv6 server addresses, which ServerCache wraps with port 443.
 */
package com.qiyukf.httpdns.config;

public interface DefaultServers {
    public static final String[] ipv4Servers = {"203.0.113.1", "203.0.113.2", "203.0.113.3", "203.0.113.4"};
    public static final String[] ipv6Servers = {"2001:db8::1", "2001:db8::2", "2001:db8::3", "2001:db8::4"};
}
