// A stand-in for part of the customer-service chat SDK: the local check for Honor push (SDK class present, device, manifest).
package com.qiyukf.nimlib.mixpush.honor;

import com.qiyukf.nimlib.mixpush.VendorPushChecker;

public final class HonorPushChecker extends VendorPushChecker {
    public HonorPushChecker(int pushType) {
        super(pushType, "com.hihonor.push.sdk.HonorPushClient", "honor", "com.hihonor.push");
    }
}
