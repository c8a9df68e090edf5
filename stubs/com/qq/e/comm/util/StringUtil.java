// Stand-in for the ads SDK's string helper (com.qq.e.comm.util.StringUtil).
package com.qq.e.comm.util;

public final class StringUtil {

    private StringUtil() {
    }

    /** Null or "" (after trimming). */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }
}
