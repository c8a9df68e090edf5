// A stand-in for part of the customer-service chat SDK: the local check for FCM push (SDK class present, device, manifest).
package com.qiyukf.nimlib.mixpush.fcm;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qiyukf.nimlib.mixpush.check.LocalChecker;

public final class FCMLocalChecker extends LocalChecker {
    public FCMLocalChecker(int pushType) {
        super(pushType);
    }

    /** The FCM push SDK's entry class is on the class path. */
    @Override
    public boolean isPushSDKFinder() {
        try {
            Class.forName("com.google.firebase.messaging.FirebaseMessaging");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isFrameWorkSupport(Context context) {
        return hasPlayServices(context);
    }

    /** Google Play services is installed on the device. */
    private static boolean hasPlayServices(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The app's manifest declares a service or receiver of the FCM push SDK. */
    @Override
    public boolean isManifestConfig(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS);
            return declares(info.services, "com.google.firebase.messaging") || declares(info.receivers, "com.google.firebase.messaging");
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean declares(ComponentInfo[] components, String prefix) {
        if (components == null) {
            return false;
        }
        for (ComponentInfo component : components) {
            if (component != null && component.name != null && component.name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
