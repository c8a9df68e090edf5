// A stand-in for part of the customer-service chat SDK: the local check for Meizu push (SDK class present, device, manifest).
package com.qiyukf.nimlib.mixpush.mz;

import com.qiyukf.nimlib.mixpush.VendorPushChecker;

public final class MeizuPushChecker extends VendorPushChecker {
    public MeizuPushChecker(int pushType) {
        super(pushType, "com.meizu.cloud.pushsdk.PushManager", "meizu", "com.meizu.cloud.pushsdk");
    }
}
