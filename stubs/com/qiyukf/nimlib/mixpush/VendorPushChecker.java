// A stand-in for part of the customer-service chat SDK: the local check shared by the vendor push
// checkers (the vendor's SDK class is on the class path, the device is the vendor's, the manifest
// declares a service or receiver of the vendor's push SDK).
package com.qiyukf.nimlib.mixpush;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qiyukf.nimlib.mixpush.check.LocalChecker;

public abstract class VendorPushChecker extends LocalChecker {
    private final String sdkClass;
    private final String manufacturer;
    private final String componentPrefix;

    protected VendorPushChecker(int pushType, String sdkClass, String manufacturer, String componentPrefix) {
        super(pushType);
        this.sdkClass = sdkClass;
        this.manufacturer = manufacturer;
        this.componentPrefix = componentPrefix;
    }

    @Override
    public boolean isPushSDKFinder() {
        try {
            Class.forName(sdkClass);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The device is the vendor's; a checker with no vendor (FCM) overrides this. */
    @Override
    public boolean isFrameWorkSupport(Context context) {
        return manufacturer.equalsIgnoreCase(Build.MANUFACTURER);
    }

    @Override
    public boolean isManifestConfig(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS);
            return declares(info.services) || declares(info.receivers);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean declares(ComponentInfo[] components) {
        if (components == null) {
            return false;
        }
        for (ComponentInfo component : components) {
            if (component != null && component.name != null && component.name.startsWith(componentPrefix)) {
                return true;
            }
        }
        return false;
    }
}
