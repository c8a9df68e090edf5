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
        prefs = MyApplication.getInstance().getSharedPreferences("mp3tools", Context.MODE_PRIVATE);
    }


}
