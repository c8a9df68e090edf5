/*
 * Formats the current system time with a caller-supplied SimpleDateFormat pattern in the default
 * locale; getTimestamp uses a compact digits-only pattern ending in milliseconds.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期
 */
public class DateUtils {
    /**
     * 按给定格式返回当前时间
     */
    public static String formatNow(String format) {
        SimpleDateFormat dateformat = new SimpleDateFormat(format, Locale.getDefault());
        long last;
        try {
            last = System.currentTimeMillis();
        } catch (Exception e) {
            // A failing clock read falls back to epoch zero.
            last = 0;
        }
        return dateformat.format(last);
    }

    public static String getTimestamp() {
        return formatNow("yyyyMMddHHmmssS");
    }
}
