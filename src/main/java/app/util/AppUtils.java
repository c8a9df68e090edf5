/*
 * Static Android helpers with no shared state between them. They convert between second-based
 * timestamp strings and formatted dates, read a channel name from manifest metadata, and read text
 * from assets or from a file. The file text is passed to DesCrypto.decrypt when a key is given.
 * The rest round decimal strings, open this app's system settings page, and report permission
 * checks.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.comm.util.StringUtil;

import d.j.a.c0;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {

    public static long timestamp;

    /**
     * Returns exactly what c0.a gives for this context and permission string.
     */
    public static boolean hasPermission(String permission, Context context) {
        if (c0.a(context, permission)) return true;
        return false;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatTimestamp(String timestamp, String format) {
        if (TextUtils.isEmpty(timestamp)) return "";

        if (TextUtils.isEmpty(format)) format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        long lt = (long) Long.valueOf(timestamp);
        Date date = new Date(lt * 1000);

        return sdf.format(date);
    }

    /**
     * Returns milliseconds, so a result passed back to formatTimestamp must first be divided by
     * 1000.
     */
    public static long parseTimestamp(String strDate) {
        if (TextUtils.isEmpty(strDate)) return 0;

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = df.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // An unparsable date is treated like an empty one
        if (date == null) return 0;

        return date.getTime();
    }

    public static String getChannel(Context mContext) {
        // The fallback name is kept when metadata is absent, the key is missing or blank, or the
        // package lookup fails.
        String channel = "Umeng";
        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo != null) {
                if (appInfo.metaData != null) {
                    // Bundle.getString yields null when the stored value is not a String, which
                    // the emptiness check below turns into the fallback.
                    channel = appInfo.metaData.getString("UMENG_CHANNEL");
                    if (StringUtil.isEmpty(channel)) {
                        channel = "Umeng";
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Log.d("channel", "getChannel: " + channel);
        return channel;
    }

    public static boolean hasAllFilesAccess(Context context){
        if (!c0.a(context, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            return false;
        } else {
            return true;
        }
    }

    public static String readAsset(Context context, String fileName) {
        StringBuilder buf = new StringBuilder();
        try {
            AssetManager mng = context.getAssets();
            // try-with-resources closes the reader even when a read throws.
            try (BufferedReader in =
                    new BufferedReader(new InputStreamReader(
                            mng.open(fileName)))) {
            String str;
            while ((str = in.readLine()) != null) {
                // Lines are joined with no separator, so "a\nb" becomes "ab"; on an IOException
                // the text read so far is returned.
                buf.append(str);
            }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return buf.toString();
    }

    public static String readFileText(String filePath, String keyString) {
        // Read text from file, decrypting it when a key is given
        String fileTextString = "";
        try {
            StringBuilder text = new StringBuilder();

            File file = new File(filePath);

            InputStream input = new FileInputStream(file);
            InputStreamReader inputReader = new InputStreamReader(input);
            BufferedReader bufferReader = new BufferedReader(inputReader);

            String line;
            while ((line = bufferReader.readLine()) != null) {
                // Line breaks are dropped, which leaves Base64 content intact for decryption.
                text.append(line);
            }

            input.close();

            if (!StringUtil.isEmpty(keyString)) {
                fileTextString = DesCrypto.decrypt(text.toString(), keyString);
            } else {
                fileTextString = text.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileTextString;
    }

    public static String formatDecimal(String formatString, String decimalString) {
        DecimalFormat df = new DecimalFormat(formatString);

        //设置四舍五入模式
        df.setRoundingMode(RoundingMode.HALF_UP);

        // Null or non-numeric input throws to the caller.
        double decimalValue = Double.parseDouble(decimalString);
        String textValue = df.format(decimalValue);

        return textValue;
    }

    public static void openAppSettings(Context context) {
        Intent localIntent = new Intent();
        // Needed because the context may not be an Activity, and starting an activity from another
        // context requires a new task.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The "package:" URI selects this app's details page.
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(localIntent);
    }
}
