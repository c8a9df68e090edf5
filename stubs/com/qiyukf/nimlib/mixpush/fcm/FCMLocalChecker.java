// A stand-in for part of the customer-service chat SDK: the local check for FCM push (SDK class present, Play services, manifest).
package com.qiyukf.nimlib.mixpush.fcm;

import android.content.Context;
import android.content.pm.PackageManager;

import com.qiyukf.nimlib.mixpush.VendorPushChecker;

public final class FCMLocalChecker extends VendorPushChecker {
    public FCMLocalChecker(int pushType) {
        super(pushType, "com.google.firebase.messaging.FirebaseMessaging", "", "com.google.firebase.messaging");
    }

    /** FCM needs Google Play services, whatever the device's maker. */
    @Override
    public boolean isFrameWorkSupport(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
