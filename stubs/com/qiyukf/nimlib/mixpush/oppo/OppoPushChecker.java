// A stand-in for part of the customer-service chat SDK: the local check for OPPO push (SDK class present, device, manifest).
package com.qiyukf.nimlib.mixpush.oppo;

import com.qiyukf.nimlib.mixpush.VendorPushChecker;

public final class OppoPushChecker extends VendorPushChecker {
    public OppoPushChecker(int pushType) {
        super(pushType, "com.heytap.msp.push.HeytapPushManager", "oppo", "com.heytap.msp.push");
    }
}
