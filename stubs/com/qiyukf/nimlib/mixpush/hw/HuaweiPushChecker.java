// A stand-in for part of the customer-service chat SDK: the local check for Huawei push (SDK class present, device, manifest).
package com.qiyukf.nimlib.mixpush.hw;

import com.qiyukf.nimlib.mixpush.VendorPushChecker;

public final class HuaweiPushChecker extends VendorPushChecker {
    public HuaweiPushChecker(int pushType) {
        super(pushType, "com.huawei.hms.aaid.HmsInstanceId", "huawei", "com.huawei.hms");
    }
}
