// A stand-in for part of the customer-service chat SDK: the local check for vivo push (SDK class present, device, manifest).
package com.qiyukf.nimlib.mixpush.vivo;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qiyukf.nimlib.mixpush.check.LocalChecker;

public final class VivoPushChecker extends LocalChecker {
    public VivoPushChecker(int pushType) {
        super(pushType);
    }

    /** The vivo push SDK's entry class is on the class path. */
    @Override
    public boolean isPushSDKFinder() {
        try {
            Class.forName("com.vivo.push.PushClient");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isFrameWorkSupport(Context context) {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The app's manifest declares a service or receiver of the vivo push SDK. */
    @Override
    public boolean isManifestConfig(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS);
            return declares(info.services, "com.vivo.push") || declares(info.receivers, "com.vivo.push");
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
