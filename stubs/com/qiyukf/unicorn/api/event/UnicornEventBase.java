// Stand-in for the customer-service chat SDK (Qiyu/Unicorn) public API: an app-side event handler.
package com.qiyukf.unicorn.api.event;

import android.content.Context;

public interface UnicornEventBase<T> {

    void onEvent(T event, Context context, EventCallback<T> callback);

    default boolean onDenyEvent(Context context, T event) {
        return false;
    }
}
