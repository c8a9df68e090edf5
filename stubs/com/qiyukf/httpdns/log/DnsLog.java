// A stand-in for part of the customer-service chat SDK: static HTTP-DNS log calls, printed through its logger.
package com.qiyukf.httpdns.log;

import com.qiyukf.httpdns.util.Logger;

public final class DnsLog {
    private DnsLog() {
    }

    public static void debug(String message) {
        if (Logger.LOG.isEnabled()) {
            Logger.LOG.debug(message);
        }
    }

    public static void error(String message) {
        Logger.LOG.error(message);
    }
}
