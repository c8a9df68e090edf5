// A stand-in for part of the customer-service chat SDK: the local check for Xiaomi push (SDK class present, device, manifest).
package com.qiyukf.nimlib.mixpush.mi;

import com.qiyukf.nimlib.mixpush.VendorPushChecker;

public final class MiPushChecker extends VendorPushChecker {
    public MiPushChecker(int pushType) {
        super(pushType, "com.xiaomi.mipush.sdk.MiPushClient", "xiaomi", "com.xiaomi.mipush.sdk");
    }
}
