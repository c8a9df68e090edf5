// A stand-in for part of the customer-service chat SDK: the HTTP-DNS logger (one instance under both field names).
package com.qiyukf.httpdns.util;

import com.qiyukf.android.extension.log.ExtensionLogger;
import com.qiyukf.android.extension.log.LogPrinter;

public final class Logger {
    public static final ExtensionLogger LOG = new ExtensionLogger("HttpDns");
    public static final LogPrinter log = LOG;

    private Logger() {
    }
}
