/*
 * Gathers device and app details once, when the singleton is first built, for use in request
 * parameters: the Android id, the app version name, a pipe-separated user agent, a channel read
 * from manifest meta-data, and the SHA-1 of the signing certificate. Each construction also
 * appends the device brand, model and OS release, each with a formatted timestamp, to the "model"
 * and "system_version" lists kept by CacheManager, so those lists grow on every run. A failed
 * package lookup is printed and leaves the matching field null, or leaves sha1 empty.
 */
package app.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.my.biz.MyApplication;

import app.cache.CacheManager;
import app.db.CacheItem;
import app.util.ScreenUtil;
import app.util.TimeUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class DeviceInfo {
    public String sha1 = "";
    public String versionName;
    public String osId;
    public String language;
    public String deviceId;
    public String channel;
    public String userAgent;


    public static DeviceInfo instance;

    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }

        return instance;
    }

    public DeviceInfo() {
        collectDeviceInfo();
    }

    public void collectDeviceInfo() {
        deviceId = DeviceIds.getAndroidId();
        this.osId = "android";
        // Fixed values, not read from the device locale.
        this.language = "zh_hans";

        try {
            String packageName = MyApplication.getInstance().getPackageName();
            versionName = MyApplication.getInstance().getPackageManager().getPackageInfo(
                    packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Left null so callers see no version rather than a stale one.
            versionName = null;
        }

        // user agent
        String deviceManufacturer = android.os.Build.BRAND;  // 设备商
        String deviceName = android.os.Build.MODEL; //设备名
        String systemVersion = Build.VERSION.RELEASE; //系统版本
        // Builds brand|product|model|release|network, then * and the screen height in pixels; for
        // brand "Acme", product "p1", model "M1", release "13", network "wifi" and height 2400 it
        // gives "Acme|p1|M1|13|wifi*2400".
        StringBuilder sb = new StringBuilder();
        sb.append(deviceManufacturer).append("|");
        sb.append(Build.PRODUCT).append("|");
        sb.append(deviceName).append("|");
        sb.append(systemVersion).append("|");
        sb.append(ScreenUtil.getNetworkType(MyApplication.getInstance()));
        sb.append("*");
        sb.append(MyApplication.getInstance().getResources().getDisplayMetrics().heightPixels);
        userAgent = sb.toString();
        List<CacheItem> usag = CacheManager.getInstance().readList("model");
        CacheItem ue = new CacheItem();
        // formatTimestamp receives whole seconds as a string, so 12345678 ms becomes "12345".
        ue.time = TimeUtils.formatTimestamp((System.currentTimeMillis() / 1000) + "", "yyyy年MM月dd日  HH:mm:ss");
        ue.value = deviceManufacturer;
        System.currentTimeMillis();
        usag.add(ue);
        ue = new CacheItem();
        ue.time = TimeUtils.formatTimestamp((System.currentTimeMillis() / 1000) + "", "yyyy年MM月dd日  HH:mm:ss");
        ue.value = deviceName;
        System.currentTimeMillis();
        usag.add(ue);

        // Writes the list back so the two new entries are stored after the existing ones.
        CacheManager.getInstance().writeList("model", usag);

        usag = CacheManager.getInstance().readList("system_version");
        ue = new CacheItem();
        ue.time = TimeUtils.formatTimestamp((System.currentTimeMillis() / 1000) + "", "yyyy年MM月dd日  HH:mm:ss");
        ue.value = systemVersion;
        System.currentTimeMillis();
        usag.add(ue);

        CacheManager.getInstance().writeList("system_version", usag);

        // channel
        try {
            // Reads the channel from application meta-data; only a missing package is caught here.
            channel = MyApplication.getInstance().getPackageManager()
                    .getApplicationInfo(MyApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // sha1
        Context pm = MyApplication.getInstance();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageManager().getPackageInfo(pm.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // no package info/signatures (e.g. an unsigned host build): sha1 stays ""
        Signature sign[] = packageInfo != null && packageInfo.signatures != null ? packageInfo.signatures : new Signature[0];
        String current_signature = null;
        if (sign.length > 0) {
            byte[] currentSignBytes = sign[0].toByteArray();
            // Stays "error!" if SHA1 is unavailable, so sha1 then holds that marker instead of a
            // hash.
            current_signature = "error!";
            try {
                MessageDigest current_signature_digest = MessageDigest.getInstance("SHA1");
                if (current_signature_digest != null) {
                    byte[] cipherbyte = current_signature_digest.digest(currentSignBytes);
                    StringBuilder sha1Text = new StringBuilder();
                    for (byte b : cipherbyte) {
                        // Masks each byte to 0-255 and left-pads single digits, so every byte
                        // becomes two lowercase hex chars: 0x0A gives "a", padded to "0a", and -1
                        // gives "ff".
                        String shaTmp = Integer.toHexString(b & 0XFF);
                        if (shaTmp.length() == 1) {
                            sha1Text.append("0").append(shaTmp);
                        } else {
                            sha1Text.append(shaTmp);
                        }
                    }
                    current_signature = sha1Text.toString();
                }

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        // A null, which means no signature was found, becomes an empty string.
        this.sha1 = current_signature == null ? "" : current_signature.trim();

    }

}
