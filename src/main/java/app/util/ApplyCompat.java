/*
 * Looks up SharedPreferences.Editor's no-argument apply method once by reflection at class load
 * and exposes it, or null if lookup fails.
 */
package app.util;

import android.content.SharedPreferences;

import java.lang.reflect.Method;

public class ApplyCompat {
    public static final Method applyMethod;

    static {
        Method m = null;
        try {
            //noinspection JavaReflectionMemberAccess
            m = SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException e) {
            // Not supported
        }
        applyMethod = m;
    }
}
