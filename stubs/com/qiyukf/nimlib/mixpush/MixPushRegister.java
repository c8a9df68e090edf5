// A stand-in for part of the customer-service chat SDK: the record of which vendor push types the app registered.
package com.qiyukf.nimlib.mixpush;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class MixPushRegister {
    private static final Set<Integer> REGISTERED = new CopyOnWriteArraySet<>();

    private MixPushRegister() {
    }

    public static void register(int pushType) {
        REGISTERED.add(pushType);
    }

    public static boolean isRegistered(int pushType) {
        return REGISTERED.contains(pushType);
    }
}
