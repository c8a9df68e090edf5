/*
 * Wraps the app's private "mp3tools" SharedPreferences with typed getters and setters. The setters
 * use apply, so each write reaches disk asynchronously while later reads in the same process
 * already see the new value. The two day markers have different defaults: isToday returns "" and
 * isRetainToday returns "0" before anything is stored.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.my.biz.MyApplication;

public class PrefsStore {

    public SharedPreferences prefs;
    public static PrefsStore instance;

    public static synchronized PrefsStore getInstance() {
        if (instance == null) {
            instance = new PrefsStore();
        }

        return instance;
    }

    public PrefsStore() {
        // Needs the application instance to exist before the first getInstance call.
        prefs = MyApplication.getInstance().getSharedPreferences("mp3tools", Context.MODE_PRIVATE);
    }

    public int getPrefsInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void setPrefsInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBool(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** The day (yyyy-MM-dd) the daily coupon flags were last reset; "" before the first time. */
    public String isToday() {
        return prefs.getString("isToday", "");
    }

    public void putIsToday(String date) {
        putString("isToday", date);
    }

    /** The day (yyyy-MM-dd) of the last retention report; "0" before the first use. */
    public String isRetainToday() {
        return prefs.getString("isRetainToday", "0");
    }

    public void putRetainToday(String date) {
        putString("isRetainToday", date);
    }
}
