/*
 * Holds device identifiers in static fields; getAndroidId queries the system ANDROID_ID once and
 * caches it, and queries again on the next call while the cached value is null or empty.
 */
package app.data;

import android.provider.Settings;
import android.text.TextUtils;

import com.my.biz.MyApplication;

public class DeviceIds {

    public static String oaid;
    public static String cachedAndroidId = "";
    public static String trackId;

    public static String getAndroidId() {
        if (TextUtils.isEmpty(cachedAndroidId)) {
            cachedAndroidId = Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return cachedAndroidId;
    }

}
