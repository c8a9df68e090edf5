// A stand-in for part of the customer-service chat SDK: the factory MapHelper calls for a missing map value.
package com.qiyukf.android.extension.function;

public interface MapSupplier {
    Object get();
}
