// A stand-in for part of the customer-service chat SDK: the local check for Honor push (SDK class present, device, manifest).
package com.qiyukf.nimlib.mixpush.honor;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qiyukf.nimlib.mixpush.check.LocalChecker;

public final class HonorPushChecker extends LocalChecker {
    public HonorPushChecker(int pushType) {
        super(pushType);
    }

    /** The Honor push SDK's entry class is on the class path. */
    @Override
    public boolean isPushSDKFinder() {
        try {
            Class.forName("com.hihonor.push.sdk.HonorPushClient");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isFrameWorkSupport(Context context) {
        return "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The app's manifest declares a service or receiver of the Honor push SDK. */
    @Override
    public boolean isManifestConfig(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS);
            return declares(info.services, "com.hihonor.push") || declares(info.receivers, "com.hihonor.push");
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
