// A stand-in for part of the customer-service chat SDK: its string helpers.
package com.qiyukf.android.extension.util;

public final class StringHelper {
    private StringHelper() {
    }

    /** Null-safe equality: two nulls are equal. */
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
