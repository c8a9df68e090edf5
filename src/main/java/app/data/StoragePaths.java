/*
 * Builds every app path from baseDir, a "Mp3Tools" folder in external storage, at call time, so
 * reassigning baseDir moves all later paths. Directory getters end with a separator, while file
 * getters name dot-prefixed files inside the conf directory.
 */
package app.data;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
    public static final char separator = File.separatorChar;
    public static final String tag = StoragePaths.class.getSimpleName();
    public static String imageDir = "img";
    public static String recordDir = "record";
    public static String confDir = "conf";
    public static String logDir = "log";
    public static String tmpDir = "tmp";
    public static String worksDir = "works";
    /**
     * With external storage at /storage/emulated/0, getConfDirPath returns
     * "/storage/emulated/0/Mp3Tools/conf/".
     */
    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + separator + "Mp3Tools";
    /**
     * Mutable; each getter reads it fresh on every call.
     */
    public static String baseDir = rootDir;

    public static String getRecordDirPath() {
        return baseDir + separator + recordDir + separator;
    }

    public static String getWorksDirPath() {
        return baseDir + separator + worksDir + separator;
    }

    public static String getConfDirPath() {
        return baseDir + separator + confDir + separator;
    }

    public static String getTmpDirPath() {
        return baseDir + separator + tmpDir + separator;
    }

    // 从外部导入的文件落在临时目录，处理后再存为作品
    public static String getOutputDir() {
        return getTmpDirPath();
    }

    /**
     * Builds the same prefix as getConfDirPath, so this is that directory plus ".sms".
     */
    public static String getSmsPath() {
        return baseDir + separator + confDir + separator + ".sms";
    }

    public static String getImageDirPath() {
        return baseDir + separator + imageDir + separator;
    }

    public static String getCouponPath() {
        return baseDir + separator + confDir + separator + ".coupon.data";
    }

    public static String getChargeDataPath() {
        return baseDir + separator + confDir + separator + ".charge.data";
    }

    public static String getConsumeCachePath() {
        return baseDir + separator + confDir + separator + ".consume_cache.data";
    }
}
