/*
 * Answers whether each push type code is usable on this device and keeps that answer in static
 * maps for later calls. suggestPush picks a LocalChecker subclass by code, runs isLocalSupport
 * once and stores the result. suggestPushTypes asks about codes 5 through 11 and collects those
 * that pass.
 */
package com.qiyukf.nimlib.mixpush.check;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qiyukf.nimlib.log.NimLog;
import com.qiyukf.nimlib.mixpush.fcm.FCMLocalChecker;
import com.qiyukf.nimlib.mixpush.honor.HonorPushChecker;
import com.qiyukf.nimlib.mixpush.hw.HuaweiPushChecker;
import com.qiyukf.nimlib.mixpush.mi.MiPushChecker;
import com.qiyukf.nimlib.mixpush.mz.MeizuPushChecker;
import com.qiyukf.nimlib.mixpush.oppo.OppoPushChecker;
import com.qiyukf.nimlib.mixpush.vivo.VivoPushChecker;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class PushSuggest {

    /**
     * checkedTypes marks the codes already evaluated, and supportedTypes holds their results. Both
     * are plain static HashMaps with no locking around them.
     */
    private static final Map<Integer, Boolean> checkedTypes = new HashMap<>();
    private static final Map<Integer, Boolean> supportedTypes = new HashMap<>();

    public static boolean suggestPush(Context context, int pushType) {
        try {
            // A cached answer skips the checker entirely, so later calls for that code do not see
            // a later registration or manifest change.
            if (Boolean.TRUE.equals(checkedTypes.get(pushType))) {
                return Boolean.TRUE.equals(supportedTypes.get(pushType));
            }
            LocalChecker checker = null;

            // Codes outside 5–11 leave checker null. For example, pushType 4 gives
            // supported=false, and that false is cached like any other result.
            switch (pushType) {
                case 5:
                    checker = new MiPushChecker(pushType);
                    break;
                case 6:
                    checker = new HuaweiPushChecker(pushType);
                    break;
                case 7:
                    checker = new MeizuPushChecker(pushType);
                    break;
                case 8:
                    checker = new FCMLocalChecker(pushType);
                    break;
                case 9:
                    checker = new VivoPushChecker(pushType);
                    break;
                case 10:
                    checker = new OppoPushChecker(pushType);
                    break;
                case 11:
                    checker = new HonorPushChecker(pushType);
                    break;
            }
            boolean supported = checker != null && checker.isLocalSupport(context);
            // The result is stored before the code is marked as checked, so on one thread a cache
            // hit always finds a value in supportedTypes.
            supportedTypes.put(pushType, supported);
            checkedTypes.put(pushType, true);
            return supported;
        } catch (Throwable e) {
            new StringBuilder("MixPushSuggest suggestPush error, puthType=").append(pushType).append(",exception = ").append(e);
            NimLog.log();
        }
        return false;
    }

    @NonNull
    public static Set<Integer> suggestPushTypes(Context context) {
        // Each call may run checkers for codes not yet cached. The returned set is a new HashSet,
        // never null, and it is empty when no code passes.
        Set<Integer> result = new HashSet<>();
        if (suggestPush(context, 5)) {
            result.add(5);
        }
        if (suggestPush(context, 6)) {
            result.add(6);
        }
        if (suggestPush(context, 7)) {
            result.add(7);
        }
        if (suggestPush(context, 8)) {
            result.add(8);
        }
        if (suggestPush(context, 9)) {
            result.add(9);
        }
        if (suggestPush(context, 10)) {
            result.add(10);
        }
        if (suggestPush(context, 11)) {
            result.add(11);
        }
        "MixPushSuggest filterSuggestPush = ".concat(String.valueOf(result));
        NimLog.log();

        return result;
    }
}
