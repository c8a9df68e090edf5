// A stand-in for part of the customer-service chat SDK: an observer of one SDK event.
package com.qiyukf.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T event);
}
