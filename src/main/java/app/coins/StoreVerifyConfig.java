/*
 * Reads two ad settings at construction: storeAdValue from the gray-release config and adsDisabled
 * from local preferences. The config lookup tries the most specific key first, which combines the
 * app version code and the channel meta-data. It then tries version only, then a plain key, and
 * uses the first non-empty value.
 */
package app.coins;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.data.GrayControl;
import app.data.PrefsStore;
import app.common.AppHelper;
import app.util.StringUtils;

import com.my.biz.MyApplication;

import java.util.HashMap;

public class StoreVerifyConfig extends ConfigBase {
    public static StoreVerifyConfig instance;
    /**
     * Integer from the first non-empty matching config key, or 0 when there is none or on error.
     */
    public int storeAdValue = 0;
    public boolean adsDisabled = false;


    public StoreVerifyConfig() {
        MyApplication.getInstance();
        this.initStoreVerifyAd();
        this.initAdsPurchase3();
    }


    /**
     * Any exception, such as missing manifest meta-data or a non-numeric value, leaves the result
     * at 0.
     */
    private void initStoreVerifyAd() {
        GrayControl grayControl = GrayControl.getInstanceSync();
        int value = 0;

        try {
            PackageManager manager = MyApplication.getInstance().getPackageManager();
            PackageInfo info = manager.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            ApplicationInfo appInfo = manager.getApplicationInfo(MyApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);

            int revision = info.versionCode;
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            // Example: versionCode 120 and channel "abc" give "120_abc_StoreVerifyAd", then
            // "120_StoreVerifyAd", then "StoreVerifyAd".
            String channelSubVersionKey = revision + "_" + channel + "_StoreVerifyAd";
            String versionKey = revision + "_StoreVerifyAd";
            String key = "StoreVerifyAd";

            HashMap<String, String> config = grayControl.config;
            String storeVerifyValue = "";
            // With no config loaded, the value stays 0.
            if (config != null) {
                storeVerifyValue = grayControl.config.get(channelSubVersionKey);
                if (!StringUtils.isEmptyString(storeVerifyValue)) {
                    value = Integer.parseInt(storeVerifyValue);
                } else {
                    storeVerifyValue = grayControl.config.get(versionKey);
                    if (!StringUtils.isEmptyString(storeVerifyValue)) {
                        value = Integer.parseInt(storeVerifyValue);
                    } else {
                        storeVerifyValue = grayControl.config.get(key);
                        if (!StringUtils.isEmptyString(storeVerifyValue)) {
                            value = Integer.parseInt(storeVerifyValue);
                        }
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        storeAdValue = value;
    }

    private void initAdsPurchase3() {
        PrefsStore prefsStore = PrefsStore.getInstance();
        // adsDisabled mirrors the stored DelAdsNew flag, and is false when unset.
        boolean AdsDisabled = prefsStore.getBool("DelAdsNew", false);
        adsDisabled = AdsDisabled;

        ((Integer) AppHelper.getSpValue(MyApplication.getInstance(), "txSplashNum", 0)).intValue();
        ((Integer) AppHelper.getSpValue(MyApplication.getInstance(), "txInsertNum", 0)).intValue();
        ((Integer) AppHelper.getSpValue(MyApplication.getInstance(), "txBannerNum", 0)).intValue();
        ((Integer) AppHelper.getSpValue(MyApplication.getInstance(), "txBannerNum2", 0)).intValue();

        ((Integer) AppHelper.getSpValue(MyApplication.getInstance(), "txMusicNum", 0)).intValue();
        ((Integer) AppHelper.getSpValue(MyApplication.getInstance(), "txVideoNum", 0)).intValue();
    }
}
