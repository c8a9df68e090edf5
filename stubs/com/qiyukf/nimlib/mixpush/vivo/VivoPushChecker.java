// A stand-in for part of the customer-service chat SDK: the local check for vivo push (SDK class present, device, manifest).
package com.qiyukf.nimlib.mixpush.vivo;

import com.qiyukf.nimlib.mixpush.VendorPushChecker;

public final class VivoPushChecker extends VendorPushChecker {
    public VivoPushChecker(int pushType) {
        super(pushType, "com.vivo.push.PushClient", "vivo", "com.vivo.push");
    }
}
