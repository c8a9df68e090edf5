// A stand-in for part of the customer-service chat SDK: a request callback that gets the result code, value and error in one call.
package com.qiyukf.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> {
    /** code is 200 on success. */
    public abstract void onResult(int code, T result, Throwable exception);
}
