// Stand-in for the customer-service chat SDK (Qiyu/Unicorn) public API: the answer an event handler gives.
package com.qiyukf.unicorn.api.event;

public interface EventCallback<T> {

    void onProcessEventSuccess(T result);

    void onPorcessEventError();

    void onInterceptEvent();
}
