/*
 * Decides whether one push type can be used on this device. isLocalSupport runs four checks in a
 * fixed order: registration in MixPushRegister, the vendor SDK classes, framework support, then
 * manifest configuration. Subclasses supply the last three checks, and the first check looks up
 * the pushType given at construction. The first check that fails ends the run with false.
 */
package com.qiyukf.nimlib.mixpush.check;

import android.content.Context;

import com.qiyukf.nimlib.log.NimLog;
import com.qiyukf.nimlib.mixpush.MixPushRegister;

public abstract class LocalChecker {

    /**
     * Push type code passed to MixPushRegister. It is set once in the constructor and read by
     * every check.
     */
    public final int pushType;

    public LocalChecker(int pushType) {
        this.pushType = pushType;
    }

    /**
     * Final, so subclasses cannot reorder the steps. The framework and manifest checks run only
     * after the SDK classes are found. A Throwable from any of the three abstract checks is caught
     * and becomes false instead of reaching the caller. isPushRegister sits outside any try, so
     * its exceptions propagate.
     */
    public final boolean isLocalSupport(Context context) {
        if (!isPushRegister()) {
            new StringBuilder("no push register, puthType=").append(pushType);
            NimLog.log();
            return false;
        }
        try {
            if (!isPushSDKFinder()) {
                new StringBuilder("push SDK not found, puthType=").append(pushType);
                NimLog.log();
                return false;
            }
        } catch (Throwable e) {
            new StringBuilder("push SDK found error, puthType=").append(pushType).append(",exception = ").append(e);
            NimLog.log();
            return false;
        }
        try {
            if (!isFrameWorkSupport(context)) {
                new StringBuilder("framework not support, puthType=").append(pushType);
                NimLog.log();
                return false;
            }
        } catch (Throwable e) {
            new StringBuilder("framework support error, puthType=").append(pushType).append(",exception = ").append(e);
            NimLog.log();
            return false;
        }
        try {
            if (!isManifestConfig(context)) {
                new StringBuilder("manifest config not valid, puthType=").append(pushType);
                NimLog.log();
                return false;
            }
        } catch (Throwable e) {
            new StringBuilder("manifest config error, puthType=").append(pushType).append(",exception = ").append(e);
            NimLog.log();
            return false;
        }
        return true;
    }

    /**
     * 对应 MixPushRegister 中是否调用了注册
     */
    public boolean isPushRegister() {
        return MixPushRegister.isRegistered(pushType);
    }

    /**
     * 框架层面的支持检查
     */
    public abstract boolean isFrameWorkSupport(Context context);

    /**
     * manifest 中配置的检查
     */
    public abstract boolean isManifestConfig(Context context);

    /**
     * 对应的厂商推送 SDK 中相关基础类是否存在
     */
    public abstract boolean isPushSDKFinder();
}
