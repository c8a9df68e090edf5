/*
 * Holds HTTPDNS configuration that is created once through Builder and read afterwards through
 * getters. Besides plain values, it answers two host questions. isMergeLocalDomain is a
 * full-string regex test gated by the merge flag. isDomainFiltered tests a host against black-list
 * regexes, which buildBlackListPatterns wraps in lazily compiled values when the options are
 * built. Builder supplies defaults such as empty host lists, a timeout of 12000, a wait time of
 * 3000, five retries and a TTL of -2, and build copies these into a new instance.
 */
package com.qiyukf.httpdns.config;

import android.text.TextUtils;

import com.qiyukf.android.extension.function.Supplier;
import com.qiyukf.android.extension.lazy.LazyValue;
import com.qiyukf.httpdns.cache.SharedPreferencesHelper;
import com.qiyukf.httpdns.http.HttpRequestClient;
import com.qiyukf.httpdns.log.DnsLog;
import com.qiyukf.httpdns.sort.CustomSort;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class DnsOptions {
    /**
     * Holds one LazyValue per distinct regex string. It stays null when the regex set is null or
     * empty, which isDomainFiltered treats as no match.
     */
    private Set<LazyValue<Pattern>> blackListPatterns;
    private Set<String> blackListRegexValueSet;
    private CustomSort customSort;
    private List<String> domainBlackList;
    private List<String> domainHotList;
    private boolean filterBlackListWithRegex;
    private int httpTimeOut;
    private HttpRequestClient httpRequest;
    private boolean mergeLocalDns;
    private String mergeLocalRegexValue;
    private boolean openIpv6Request;
    private boolean openMutiRequest;
    private boolean openScope;
    private boolean openScore;
    private boolean refreshExpiringCache;
    private boolean refreshHotDomainCache;
    private int requestRetryCount;
    private int requestWaitTime;
    private SharedPreferencesHelper storage;
    private String customHttpDnsHost;
    private String productKey;
    private long userDefinedTTL;
    private boolean useHttp;
    private boolean useLazyLoad;

    public final boolean isOpenScore() {
        return this.openScore;
    }

    public final long getUserDefinedTtl() {
        return this.userDefinedTTL;
    }

    /**
     * Returns the live list, unlike getDomainBlackList, which hands out a copy.
     */
    public final List<String> getDomainHotList() {
        return this.domainHotList;
    }

    /**
     * Builds a new ArrayList on each call, so callers may change it freely; a null list stays
     * null.
     */
    public final List<String> getDomainBlackList() {
        List<String> list = this.domainBlackList;
        if (list == null) {
            return null;
        }
        return new ArrayList<>(list);
    }

    public final int getHttpTimeOut() {
        return this.httpTimeOut;
    }

    public final HttpRequestClient getHttpRequest() {
        return this.httpRequest;
    }

    public final CustomSort getCustomSort() {
        return this.customSort;
    }

    public final boolean isOpenIpv6Request() {
        return this.openIpv6Request;
    }

    public final boolean isUseHttp() {
        return this.useHttp;
    }

    public final String getProductKey() {
        return this.productKey;
    }

    public final String getCustomHttpDnsHost() {
        return this.customHttpDnsHost;
    }

    /**
     * blackListRegexValueSet must be assigned before buildBlackListPatterns runs, because that
     * method reads the field. Moving the call earlier would leave the pattern set null.
     */
    private DnsOptions(Builder builder) {
        this.useLazyLoad = builder.useLazyLoad;
        this.refreshHotDomainCache = builder.refreshHotDomainCache;
        this.openScope = builder.openScope;
        this.userDefinedTTL = builder.userDefinedTtl;
        this.domainBlackList = builder.domainBlackList;
        this.domainHotList = builder.domainHotList;
        this.httpTimeOut = builder.httpTimeOut;
        this.storage = builder.storage;
        this.httpRequest = builder.httpRequest;
        this.requestWaitTime = builder.requestWaitTime;
        this.requestRetryCount = builder.requestRetryCount;
        this.openMutiRequest = builder.openMutiRequest;
        this.openScore = builder.openScore;
        this.customSort = builder.customSort;
        this.mergeLocalDns = builder.mergeLocalDns;
        this.mergeLocalRegexValue = builder.mergeLocalRegexValue;
        this.openIpv6Request = builder.openIpv6Request;
        this.filterBlackListWithRegex = builder.filterBlackListWithRegex;
        this.blackListRegexValueSet = builder.blackListRegexValueSet;
        buildBlackListPatterns();
        this.refreshExpiringCache = builder.refreshExpiringCache;
        this.useHttp = builder.useHttp;
        this.productKey = builder.productKey;
        this.customHttpDnsHost = builder.customHttpDnsHost;
    }

    // Patterns are compiled lazily on first use.
    private void buildBlackListPatterns() {
        // Works on a copy of the regex set, so later changes to that set do not alter the built
        // patterns. Each supplier compiles its string when LazyValue calls it; a bad regex is
        // logged and yields null rather than throwing.
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = this.blackListRegexValueSet == null ? null : new HashSet(this.blackListRegexValueSet);
        if (hashSet2 == null || hashSet2.isEmpty()) {
            return;
        }
        Iterator it = hashSet2.iterator();
        while (it.hasNext()) {
            final String str = (String) it.next();
            hashSet.add(new LazyValue<>(new Supplier<Pattern>() {
                @Override
                public final Pattern get() {
                    try {
                        return Pattern.compile(str);
                    } catch (Exception e) {
                        DnsLog.error("[DnsOptions]createBlackListPattern error : " + e.getMessage());
                        return null;
                    }
                }
            }));
        }
        this.blackListPatterns = new HashSet(hashSet);
    }

    /**
     * When merging is off the answer is false, and with merging on but no regex every host is
     * accepted. Pattern.matches needs the whole host to match and compiles the regex on each call:
     * with .*\.example\.com, a.example.com matches but example.com does not. An invalid regex is
     * logged and gives false.
     */
    public final boolean isMergeLocalDomain(String str) {
        if (!this.mergeLocalDns) {
            return false;
        }
        if (TextUtils.isEmpty(this.mergeLocalRegexValue)) {
            return true;
        }
        try {
            return Pattern.matches(this.mergeLocalRegexValue, str);
        } catch (PatternSyntaxException e) {
            DnsLog.error("PatternSyntaxException : " + e.toString());
            return false;
        }
    }

    public final boolean isRefreshExpiringCache() {
        return this.refreshExpiringCache;
    }

    /**
     * Returns false when regex filtering is off or no patterns exist. Otherwise it walks a copy of
     * the pattern set in unspecified order and returns true on the first full match. A null entry,
     * a pattern that failed to compile or an exception ends the walk with false, so patterns after
     * it are not tried.
     */
    public final boolean isDomainFiltered(String str) {
        if (!this.filterBlackListWithRegex) {
            return false;
        }
        Set<LazyValue<Pattern>> patterns = this.blackListPatterns == null ? null : new HashSet<>(this.blackListPatterns);
        if (patterns == null || patterns.isEmpty()) {
            return false;
        }
        Iterator<LazyValue<Pattern>> it = patterns.iterator();
        while (it.hasNext()) {
            LazyValue<Pattern> next = it.next();
            if (next == null) {
                return false;
            }
            try {
                Pattern pattern = next.get();
                if (pattern == null) {
                    return false;
                }
                if (pattern.matcher(str).matches()) {
                    return true;
                }
            } catch (Exception e) {
                DnsLog.error("[DnsOptions]isDomainNeedFilter error : " + e.toString());
                return false;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DnsOptions{");
        sb.append("isUseLazyLoad=");
        sb.append(this.useLazyLoad);
        sb.append(", isRefreshHotDomainCache=");
        sb.append(this.refreshHotDomainCache);
        sb.append(", isOpenScope=");
        sb.append(this.openScope);
        sb.append(", userDefinedTTL=");
        sb.append(this.userDefinedTTL);
        sb.append(", domainBlackList=");
        sb.append(this.domainBlackList);
        sb.append(", domainHotList=");
        sb.append(this.domainHotList);
        sb.append(", httpTimeOut=");
        sb.append(this.httpTimeOut);
        sb.append(", sp=");
        sb.append(this.storage);
        sb.append(", httpRequest=");
        sb.append(this.httpRequest);
        sb.append(", requestWaitTime=");
        sb.append(this.requestWaitTime);
        sb.append(", requestRetryCount=");
        sb.append(this.requestRetryCount);
        sb.append(", isOpenMutiRequest=");
        sb.append(this.openMutiRequest);
        sb.append(", openScore=");
        sb.append(this.openScore);
        sb.append(", customSort=");
        sb.append(this.customSort);
        sb.append(", isMergeLocalDNS=");
        sb.append(this.mergeLocalDns);
        sb.append(", mergeLocalRegexValue='");
        sb.append(this.mergeLocalRegexValue);
        sb.append('\'');
        sb.append(", isOpenIpv6Request=");
        sb.append(this.openIpv6Request);
        sb.append(", isFilterBlackListWithRegular=");
        sb.append(this.filterBlackListWithRegex);
        sb.append(", blackListRegexValueSet=");
        sb.append(this.blackListRegexValueSet);
        sb.append(", blackListPatternSet=");
        sb.append(this.blackListPatterns);
        sb.append(", isRefreshExpiringCache=");
        sb.append(this.refreshExpiringCache);
        sb.append(", isUseHttp=");
        sb.append(this.useHttp);
        sb.append(", productKey='");
        sb.append(this.productKey);
        sb.append('\'');
        sb.append(", customHttpDnsHost='");
        sb.append(this.customHttpDnsHost);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    public static final class Builder {
        private Set<String> blackListRegexValueSet;
        private CustomSort customSort;
        private String customHttpDnsHost;
        private List<String> domainBlackList;
        private List<String> domainHotList;
        private boolean filterBlackListWithRegex;
        private HttpRequestClient httpRequest;
        private boolean mergeLocalDns;
        private String mergeLocalRegexValue;
        private boolean openIpv6Request;
        private boolean openMutiRequest;
        private boolean openScope;
        private boolean openScore;
        private boolean refreshExpiringCache;
        private boolean refreshHotDomainCache;
        private String productKey;
        private SharedPreferencesHelper storage;
        private long userDefinedTtl;
        private boolean useHttp;
        private boolean useLazyLoad;
        /**
         * These initial values are kept unless changed before build.
         */
        private int httpTimeOut = 12000;
        private int requestWaitTime = 3000;
        private int requestRetryCount = 5;

        /**
         * Same as calling build on a fresh Builder, so every option keeps the constructor's
         * defaults.
         */
        public static DnsOptions createDefault() {
            return new Builder().build();
        }

        /**
         * All flags start false except refreshExpiringCache, which starts true. The host lists and
         * regex set start empty rather than null, so getDomainBlackList returns an empty list by
         * default and no black-list patterns are built.
         */
        public Builder() {
            this.useLazyLoad = false;
            this.openScope = false;
            this.refreshHotDomainCache = false;
            // -2 stays the TTL unless withOneDayTtl replaces it.
            this.userDefinedTtl = -2L;
            this.domainBlackList = new ArrayList<>(8);
            this.domainHotList = new ArrayList<>(8);
            this.openMutiRequest = false;
            this.openScore = false;
            this.mergeLocalDns = false;
            this.openIpv6Request = false;
            this.filterBlackListWithRegex = false;
            this.blackListRegexValueSet = new HashSet<>(8);
            this.refreshExpiringCache = true;
            this.useHttp = false;
        }

        public final Builder withOneDayTtl() {
            // 86400000 is 24 × 60 × 60 × 1000, one day counted in milliseconds.
            this.userDefinedTtl = 86400000L;
            return this;
        }

        public final Builder setProductKey(String str) {
            this.productKey = str;
            return this;
        }

        /**
         * Each call makes a new DnsOptions from the builder's current values. Lists and the regex
         * set are passed by reference, so options built from the same builder share them.
         */
        public final DnsOptions build() {
            return new DnsOptions(this);
        }
    }

}
