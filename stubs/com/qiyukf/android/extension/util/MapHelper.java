// A stand-in for part of the customer-service chat SDK: its map helpers.
package com.qiyukf.android.extension.util;

import com.qiyukf.android.extension.function.MapSupplier;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;

public final class MapHelper {
    private MapHelper() {
    }

    /**
     * Returns the value under key; when there is none, the supplier makes one, which is stored and
     * returned. On a ConcurrentMap the first stored value wins when two threads race.
     */
    @SuppressWarnings("unchecked")
    public static <K, V> V getOrCreate(Map<K, V> map, K key, MapSupplier supplier) {
        V value = map.get(key);
        if (value != null) {
            return value;
        }
        V created = (V) supplier.get();
        if (map instanceof ConcurrentMap) {
            V previous = ((ConcurrentMap<K, V>) map).putIfAbsent(key, created);
            return previous != null ? previous : created;
        }
        map.put(key, created);
        return created;
    }
}
