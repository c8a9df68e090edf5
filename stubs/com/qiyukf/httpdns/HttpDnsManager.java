// A stand-in for part of the customer-service chat SDK: the HTTP-DNS entry point, holding the DNS options.
package com.qiyukf.httpdns;

import com.qiyukf.httpdns.config.DnsOptions;

public final class HttpDnsManager {
    private static final HttpDnsManager INSTANCE = new HttpDnsManager();

    private volatile DnsOptions options = DnsOptions.Builder.createDefault();

    private HttpDnsManager() {
    }

    public static HttpDnsManager getInstance() {
        return INSTANCE;
    }

    public DnsOptions getOptions() {
        return options;
    }
}
