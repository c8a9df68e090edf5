// A stand-in for part of the customer-service chat SDK: its log printer interface.
package com.qiyukf.android.extension.log;

public interface LogPrinter {
    boolean isEnabled();

    void debug(String message);

    void error(String message);
}
