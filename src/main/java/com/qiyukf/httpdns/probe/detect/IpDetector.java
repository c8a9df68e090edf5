/*
 * Runs a probe race over the IPs of a resolved DNS record and writes the ranked results back into
 * the DNS cache. detect picks candidates by the IP type in DnsStatistics, gives each a start
 * delay, and hands them to an RttScheduler on a shared ten-thread pool. Each scored probe rewrites
 * the record's result IPs in sorted order, and when all probes finish the probing flag is cleared
 * and the record is reported.
 */
package com.qiyukf.httpdns.probe.detect;

import android.text.TextUtils;

import com.qiyukf.android.extension.log.LogPrinter;
import com.qiyukf.httpdns.cache.DnsCache;
import com.qiyukf.httpdns.report.ResultReporter;
import com.qiyukf.httpdns.model.DnsRecord;
import com.qiyukf.httpdns.model.IpType;
import com.qiyukf.httpdns.stat.DnsStatistics;
import com.qiyukf.httpdns.util.ListUtils;
import com.qiyukf.httpdns.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IpDetector {

    private static final String TAG = "c";

    private static volatile IpDetector instance;

    /**
     * Shared by detect and reset, so a scheduler's tasks are never submitted to a pool that reset
     * is replacing.
     */
    private final static byte[] LOCK = new byte[1];

    private DetectListener listener;

    private ExecutorService executor = Executors.newFixedThreadPool(10);

    private IpDetector() {
    }

    public static IpDetector getInstance() {
        if (instance == null) {
            synchronized (IpDetector.class) {
                if (instance == null) {
                    instance = new IpDetector();
                }
            }
        }

        return instance;
    }

    public void detect(DnsRecord dnsRecord) {
        if (dnsRecord == null) {
            return;
        }

        String domain = dnsRecord.getDomain();
        List<String> ipv4s = dnsRecord.getIpv4s();
        List<String> ipv6s = dnsRecord.getIpv6s();

        int ipv4Size = ipv4s == null ? 0 : ipv4s.size();
        int ipv6Size = ipv6s == null ? 0 : ipv6s.size();

        List<IpDetectModel> ips = new ArrayList<>();
        LogPrinter logger = Logger.log;
        if (logger.isEnabled()) {
            logger.debug("[" + TAG + "]SDK 内部跑马开始, domain  " + domain +
                    "; ipv4s: " + ipv4s + "; ipv6s: " + ipv6s);
        }

        DnsStatistics statistics = DnsStatistics.getInstance();
        IpType requestType = statistics.getIpType();

        // Only addresses of the requested IP type are probed, and the record's IP count is set to
        // match.
        switch (requestType) {
            case IPV4:
                dnsRecord.setIpCount(ipv4Size);
                addCandidates(ips, domain, ipv4s, 0);
                break;
            case IPV6:
                dnsRecord.setIpCount(ipv6Size);
                addCandidates(ips, domain, ipv6s, 0);
                break;
            // IPv6 candidates always start at once. IPv4 candidates get the record's start delay
            // only when "ipv6" is the first type and IPv6 addresses exist. With a start delay of
            // 300 and an IPv4 probe of 40, the IPv4 time becomes 340, so an IPv6 address measured
            // at 200 ranks first.
            case IP_DUAL_STACK:
                String firstIpType = dnsRecord.getFirstType();
                int startDelay = dnsRecord.getStartDelay();

                dnsRecord.setIpCount(ipv4Size + ipv6Size);
                addCandidates(ips, domain, ipv6s, 0);
                if (TextUtils.equals(firstIpType, "ipv6") && ipv6Size > 0) {
                    addCandidates(ips, domain, ipv4s, startDelay);
                } else {
                    addCandidates(ips, domain, ipv4s, 0);
                }
                break;
            default:
                break;
        }

        // With nothing to probe, for example an unmatched type or empty lists, no scheduler is
        // started and no callback fires.
        if (ListUtils.isEmpty(ips)) {
            if (logger.isEnabled()) {
                logger.debug("[" + TAG + "]待探测 ip 数组为空");
            }
            return;
        }

        synchronized (LOCK) {
            new RttScheduler(ips, executor, new RttScheduler.Callback() {
                @Override
                public void onModelScored(IpDetectModel model, List<IpDetectModel> result) {
                    // Re-reads the record from the cache on every scored probe and replaces its
                    // result IPs with the whole sorted list so far. A record that is no longer
                    // cached is skipped.
                    String domain = model.getDomain();
                    DnsRecord record = DnsCache.getInstance().getRecord(domain);
                    if (record != null) {
                        record.setResultIps(extractIps(result));
                        DnsCache.getInstance().putRecord(domain, record);
                    }
                }

                @Override
                public void onFinished(List<IpDetectModel> result) {
                    LogPrinter logger = Logger.log;
                    if (logger.isEnabled()) {
                        logger.debug("[" + TAG + "]SDK 内部跑马结束, domain  " + domain
                                + "; result : " + result);
                    }
                    // Uses the domain of the record passed to detect, and the report is sent only
                    // if that record is still cached.
                    DnsRecord dnsRecord = DnsCache.getInstance().getRecord(domain);
                    if (dnsRecord != null) {
                        dnsRecord.setProbing(false);
                        DnsCache.getInstance().putRecord(domain, dnsRecord);
                        ResultReporter.getInstance().report(dnsRecord);
                    }
                    if (listener != null) {
                        // 暂无回调动作
                    }
                }
            }).start();
        }
    }

    private static void addCandidates(List<IpDetectModel> out, String domain, List<String> ips, int delay) {
        if (ips == null) {
            return;
        }

        for (String ip : ips) {
            out.add(new IpDetectModel(domain, ip, delay));
        }
    }

    /**
     * Calls disableRecords for the domain, then shuts down and replaces the pool. Shutdown lets
     * probes already submitted run, so their callbacks can still update the cache.
     */
    public void reset(String domain) {
        synchronized (LOCK) {
            DnsCache.getInstance().disableRecords(domain);
            if (executor != null) {
                executor.shutdown();
                executor = Executors.newFixedThreadPool(10);
            }
        }
    }

    /**
     * Keeps the list order and skips null entries; null or empty input gives an immutable empty
     * list.
     */
    public static List extractIps(List<IpDetectModel> modelList) {
        if (modelList == null || modelList.isEmpty()) {
            return Collections.emptyList();
        }

        List<String> result = new ArrayList<>();
        for (int i = 0; i < modelList.size(); i++) {
            IpDetectModel model = modelList.get(i);
            if (model != null) {
                result.add(model.getIp());
            }
        }

        return result;
    }
}
