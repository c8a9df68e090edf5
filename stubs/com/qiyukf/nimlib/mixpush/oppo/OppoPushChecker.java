// A stand-in for part of the customer-service chat SDK: the local check for OPPO push (SDK class present, device, manifest).
package com.qiyukf.nimlib.mixpush.oppo;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qiyukf.nimlib.mixpush.check.LocalChecker;

public final class OppoPushChecker extends LocalChecker {
    public OppoPushChecker(int pushType) {
        super(pushType);
    }

    /** The OPPO push SDK's entry class is on the class path. */
    @Override
    public boolean isPushSDKFinder() {
        try {
            Class.forName("com.heytap.msp.push.HeytapPushManager");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isFrameWorkSupport(Context context) {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The app's manifest declares a service or receiver of the OPPO push SDK. */
    @Override
    public boolean isManifestConfig(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS);
            return declares(info.services, "com.heytap.msp.push") || declares(info.receivers, "com.heytap.msp.push");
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
