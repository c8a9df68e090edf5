/*
 * Static helpers for display metrics, dp-to-pixel conversion and a network-type label. Metrics
 * come from the given context, or from the system resources when the context is null. The
 * context-free helpers always use the system density.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

// 屏幕尺寸与 dp/px 换算（measure / initScreenSize / measureScreenSize 是同一件事）
public class ScreenUtil {
    /**
     * Shared, mutable and returned by reference. Every initScreenSize call overwrites it in place,
     * so any array a caller already holds changes too.
     */
    public static int[] screenSize = new int[2];

    public static DisplayMetrics metrics(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    // 量出屏幕宽高，存入 screenSize
    public static int[] initScreenSize(Context context) {
        DisplayMetrics dm = metrics(context);
        screenSize[0] = dm.widthPixels;
        screenSize[1] = dm.heightPixels;
        return screenSize;
    }

    public static int[] measure(Context context) {
        return initScreenSize(context);
    }

    public static int[] measureScreenSize(Context context) {
        return initScreenSize(context);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before the truncating cast to round the result. For example, 10 dp at density
        // 2.75 is 27.5, which gives 28 px. The cast truncates toward zero, so -10 dp gives -27.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return (int) (dp * density() + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    /**
     * Same conversion as dpToPx, without rounding.
     */
    public static float dpFloat(float dp) {
        return dp * density();
    }

    // 网络类型：WIFI / MOBILE / NONE
    public static String getNetworkType(Context context) {
        try {
            // A null context, or any other exception, is caught and reported as UNKNOWN rather
            // than NONE.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "MOBILE";
            }
            // Any other connected network type returns the framework's type name.
            return info.getTypeName();
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }
}
