// A stand-in for part of the customer-service chat SDK: its object pool.
package com.qiyukf.android.extension.util;

import com.qiyukf.android.extension.function.Supplier;

import java.util.ArrayDeque;

public final class ObjectPool {
    private ObjectPool() {
    }

    /**
     * Hands out released objects again before making new ones with the supplier. Thread-safe.
     */
    public static final class Pool<T> {
        private final Supplier<T> supplier;
        private final ArrayDeque<T> free = new ArrayDeque<>();

        public Pool(Supplier<T> supplier) {
            this.supplier = supplier;
        }

        public T get() {
            synchronized (free) {
                T item = free.poll();
                if (item != null) {
                    return item;
                }
            }
            return supplier.get();
        }

        public void release(T item) {
            if (item == null) {
                return;
            }
            synchronized (free) {
                free.push(item);
            }
        }
    }
}
