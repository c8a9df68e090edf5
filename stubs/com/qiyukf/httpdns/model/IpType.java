// A stand-in for part of the customer-service chat SDK: the IP stack kinds HTTP-DNS tells apart.
package com.qiyukf.httpdns.model;

public enum IpType {
    IPV4,
    IPV6,
    IP_DUAL_STACK,
    /** The DNS servers are reached by domain name, not by IP. */
    DOMAIN
}
