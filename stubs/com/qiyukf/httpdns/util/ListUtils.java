// A stand-in for part of the customer-service chat SDK: HTTP-DNS list helpers.
package com.qiyukf.httpdns.util;

import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
