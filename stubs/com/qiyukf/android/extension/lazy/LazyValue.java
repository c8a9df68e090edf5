// A stand-in for part of the customer-service chat SDK: a value computed on first use.
package com.qiyukf.android.extension.lazy;

import com.qiyukf.android.extension.function.Supplier;

public final class LazyValue<T> {
    private Supplier<T> supplier;
    private volatile boolean done;
    private T value;

    public LazyValue(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    /** Computes the value once (a null result is kept too) and returns it on every call. */
    public T get() {
        if (!done) {
            synchronized (this) {
                if (!done) {
                    value = supplier.get();
                    supplier = null;
                    done = true;
                }
            }
        }
        return value;
    }
}
