package logging;

import android.util.Log;

/**
 * Debug log of the ad/attribution requests (LinkEventTask).
 */
public final class Logger {
    public static final String TAG = "mp3tools";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
