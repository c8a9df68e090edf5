/*
 * Sends each message to logcat, then appends it with a local timestamp to app.log under the log
 * directory. The method is synchronized, so calls from this process don't interleave their lines.
 */
package common.util.helper;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.data.StoragePaths;

// 日志：写 logcat，并追加到 <根目录>/log/app.log
public class FileHelper {
    public static final String TAG = "FileHelper";

    public static synchronized void log(String message) {
        Log.d(TAG, String.valueOf(message));
        try {
            File dir = new File(StoragePaths.baseDir + StoragePaths.separator + StoragePaths.logDir);
            // If the directory is missing and can't be created, only the logcat line is kept.
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            try (FileWriter writer = new FileWriter(new File(dir, "app.log"), true)) {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                writer.write(time + " " + message + "\n");
            }
        } catch (IOException | RuntimeException e) {
            // I/O and runtime failures are reported as a warning and swallowed, so a failed write
            // never reaches the caller.
            Log.w(TAG, "log write failed: " + e.getMessage());
        }
    }
}
