/*
 * Static helpers that append to StringBuilders, join strings, check paths and set text on
 * TextViews. Most builder methods append to the caller's StringBuilder and return its toString, so
 * the builder passed in keeps the appended text. One overload reads a cached list through
 * CacheManager and turns its size into text.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.cache.CacheManager;
import app.data.entity.WorkData;
import app.db.CacheItem;

/**
 * 字符串拼接小工具（各处以不同包名引用的 StrBuilder / OutlineSupport 都指向这里）。
 */
public class StrBuilder {

    public static StringBuilder newBuilder(String start) {
        // A null start gives an empty builder instead of throwing.
        return new StringBuilder(start == null ? "" : start);
    }

    public static StringBuilder builder(String start) {
        return newBuilder(start);
    }

    // 前缀 + 作品格式（扩展名），得到文件路径
    public static String buildPath(WorkData work, StringBuilder prefix) {
        // Appends to prefix itself, so reusing the same builder for a second work adds a second
        // format after the first.
        return prefix.append(work.getFormat()).toString();
    }

    public static String buildFilePath(WorkData work, StringBuilder prefix) {
        return buildPath(work, prefix);
    }

    public static String completePath(WorkData work, StringBuilder prefix) {
        return buildPath(work, prefix);
    }

    // 标题 = 名称 + 格式
    public static String buildTitle(WorkData work, StringBuilder name) {
        return name.append(work.getFormat()).toString();
    }

    public static String appendSuffix(StringBuilder builder, String suffix) {
        return builder.append(suffix).toString();
    }

    public static String buildWith(StringBuilder builder, String suffix) {
        return appendSuffix(builder, suffix);
    }

    public static String appendAndBuild(StringBuilder builder, String suffix) {
        return appendSuffix(builder, suffix);
    }

    // builder 接上 value、收尾字符 close，再接 tail
    public static void appendField(StringBuilder builder, String value, char close, String tail) {
        // Returns nothing; the caller reads the result from builder.
        builder.append(value).append(close).append(tail);
    }

    public static String appendAndBuild(StringBuilder builder, String value, char close, char end) {
        return builder.append(value).append(close).append(end).toString();
    }

    // 收集情况：该键下缓存的记录条数 + 后缀
    public static String appendAndBuild(String key, StringBuilder builder, String suffix) {
        // Stays 0 when the list is null or reading fails; a failure is only logged as a warning.
        int count = 0;
        try {
            List<CacheItem> list = CacheManager.getInstance().readList(key);
            count = list == null ? 0 : list.size();
        } catch (Exception e) {
            Log.w("StrBuilder", "read " + key + ": " + e.getMessage());
        }
        // Example: 3 cached records, builder "Total " and suffix " items" give "Total 3 items".
        return builder.append(count).append(suffix).toString();
    }

    // 把上一项加入列表，返回新的一项
    public static CacheItem addAndCreate(List<CacheItem> list, CacheItem previous) {
        // previous is added as it is, even when null, and the caller gets a fresh CacheItem to
        // fill next.
        list.add(previous);
        return new CacheItem();
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static ArrayList<String> listOf(String item) {
        ArrayList<String> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    public static void logValue(String label, int value, String tag) {
        Log.d(tag, label + value);
    }

    // 本地文件存在或为网络地址
    public static boolean isValidPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // The prefix match is case-sensitive and does not contact the server. Any other string,
        // such as a relative path, is checked with File.exists.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return true;
        }
        return new File(path).exists();
    }

    // 以 center 为 base，往上每格加 step
    public static double curve(float pos, int center, float step, int base) {
        // Linear in pos: pos 5, center 3, step 2 and base 10 give 10 + 2 * 2 = 14. A pos below
        // center gives less than base.
        return base + step * (pos - center);
    }

    public static void setTextColorRes(Context context, int colorRes, TextView view) {
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    // 前缀 + 文字，设到 view
    public static void bindText(StringBuilder prefix, String text, TextView view) {
        // A null text adds nothing, and prefix keeps the appended text afterwards.
        view.setText(prefix.append(text == null ? "" : text).toString());
    }

    // 前缀 + 时长（分:秒），设到 view
    public static void bindNumber(long durationMs, StringBuilder prefix, TextView view) {
        view.setText(prefix.append(MediaUtil.formatDuration(durationMs)).toString());
    }

    /**
     * Same as bindNumber, with the arguments in the same order.
     */
    public static void appendValueAndSet(long durationMs, StringBuilder prefix, TextView view) {
        bindNumber(durationMs, prefix, view);
    }
}
