// A stand-in for part of the customer-service chat SDK: reports a finished HTTP-DNS probe (here: to the log; no stats server).
package com.qiyukf.httpdns.report;

import com.qiyukf.httpdns.log.DnsLog;
import com.qiyukf.httpdns.model.DnsRecord;

public final class ResultReporter {
    private static final ResultReporter INSTANCE = new ResultReporter();

    private ResultReporter() {
    }

    public static ResultReporter getInstance() {
        return INSTANCE;
    }

    public void report(DnsRecord record) {
        if (record != null) {
            DnsLog.debug("[ResultReporter]probe result: " + record);
        }
    }
}
