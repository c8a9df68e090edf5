// A stand-in for part of the customer-service chat SDK: its collection helpers.
package com.qiyukf.nimlib.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Maps every element; with skipNull, null results are left out. Null input gives an empty list. */
    public static <T, R> List<R> map(Collection<T> collection, boolean skipNull, Function<? super T, ? extends R> mapper) {
        List<R> result = new ArrayList<>();
        if (collection == null) {
            return result;
        }
        for (T item : collection) {
            R mapped = mapper.apply(item);
            if (mapped != null || !skipNull) {
                result.add(mapped);
            }
        }
        return result;
    }

    /** The elements the predicate accepts, in order. Null input gives an empty list. */
    public static <T> List<T> filter(Collection<T> collection, Predicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        if (collection == null) {
            return result;
        }
        for (T item : collection) {
            if (predicate.test(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public static <T> boolean anyMatch(Collection<T> collection, Predicate<? super T> predicate) {
        if (collection == null) {
            return false;
        }
        for (T item : collection) {
            if (predicate.test(item)) {
                return true;
            }
        }
        return false;
    }
}
