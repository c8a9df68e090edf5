// A stand-in for part of the customer-service chat SDK: the bridge that tells the event thread about new observers (it keeps no sticky events here).
package com.qiyukf.nimlib.event;

import android.os.Handler;

import com.qiyukf.nimlib.sdk.Observer;

public final class HandlerBridge {
    private final Handler handler;

    public HandlerBridge(Handler handler) {
        this.handler = handler;
    }

    /** No sticky events are kept in this stand-in, so nothing is replayed to the new observer. */
    public void onObserverRegistered(String key, Observer observer) {
    }
}
