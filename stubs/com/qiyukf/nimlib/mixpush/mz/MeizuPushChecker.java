// A stand-in for part of the customer-service chat SDK: the local check for Meizu push (SDK class present, device, manifest).
package com.qiyukf.nimlib.mixpush.mz;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qiyukf.nimlib.mixpush.check.LocalChecker;

public final class MeizuPushChecker extends LocalChecker {
    public MeizuPushChecker(int pushType) {
        super(pushType);
    }

    /** The Meizu push SDK's entry class is on the class path. */
    @Override
    public boolean isPushSDKFinder() {
        try {
            Class.forName("com.meizu.cloud.pushsdk.PushManager");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isFrameWorkSupport(Context context) {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The app's manifest declares a service or receiver of the Meizu push SDK. */
    @Override
    public boolean isManifestConfig(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS);
            return declares(info.services, "com.meizu.cloud.pushsdk") || declares(info.receivers, "com.meizu.cloud.pushsdk");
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
