// A stand-in for part of the customer-service chat SDK: its collection helpers.
package com.qiyukf.android.extension.util;

import java.util.Map;

public final class CollectionHelper {
    private CollectionHelper() {
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
