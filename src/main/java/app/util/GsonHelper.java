package app.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class GsonHelper
{
    public static final String TAG = "e";
    public static Gson gson;
    static
    {
        if (gson == null)
        {
            // A default Gson with a fixed date format (Date, Timestamp and java.sql.Date)
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            gson = new GsonBuilder().setDateFormat(dateFormat).create();
        }
    }

    public GsonHelper() {

    }

    public static String toJson(Object src) {
        String result = null;
        try {
            Gson instance = GsonHelper.gson;
            if (instance != null) {
                result = instance.toJson(src);
            }
        }
        // JsonIOException, or (on a JVM with modules) InaccessibleObjectException for classes Gson can't read
        catch(RuntimeException e) {
            Log.e(TAG, "Bean cast Json format exception:" + e);
        }
        return result;
    }
}
