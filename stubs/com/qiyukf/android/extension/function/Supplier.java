// A stand-in for part of the customer-service chat SDK: its value-supplier callback.
package com.qiyukf.android.extension.function;

public interface Supplier<T> {
    T get();
}
