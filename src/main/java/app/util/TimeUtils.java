/*
 * Converts second-based timestamp strings to formatted dates and scales integers by the pixel size
 * of 60dp, read once from the system display metrics.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通用的一些工具类
 */
public class TimeUtils {

    /**
     * 60dp 对应的像素值
     */
    public final static int sixtyDpPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
            Resources.getSystem().getDisplayMetrics());

    public static int scaleByDensity(int i) {
        // Multiplies before dividing, so with 180 px for 60dp an input of 500 gives 90; very large
        // inputs overflow int.
        return i * sixtyDpPx / 1000;
    }

    /**
     * 将秒级时间戳按给定格式转换为字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTimestamp(String time, String format) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // Long.valueOf throws NumberFormatException for non-numeric text; the value is in seconds,
        // hence the factor of 1000.
        long lt = Long.valueOf(time);
        Date date = new Date(lt * 1000L);
        return simpleDateFormat.format(date);
    }
}
