/*
 * Reports the environment chosen by EnvSwitch. Each Environment constant bundles a one-letter flag
 * with its server addresses and URLs, and the static checks compare EnvSwitch.currentEnv against
 * those constants. The remaining checks read the ServerAddresses configured in NimConfig instead,
 * and treat a null configuration as false.
 */
package com.qiyukf.nimlib.env;

import android.text.TextUtils;

import com.qiyukf.nimlib.NimConfig;
import com.qiyukf.nimlib.sdk.ServerAddresses;

import java.util.List;

public final class EnvUtils {

    public enum Environment {
        TEST("t", "203.0.113.10:9092", ServerDefaults.testLinks, "https://imtest-gy.example/lbs/conf", ServerDefaults.testNos, "https://imtest.example/1.gif", "https://imtest4.example/test/", "https://imtest6.example:8012/"),
        PRE_REL("p", "link.example:8080", ServerDefaults.preReleaseLinks, "https://lbs.example/lbs/conf.jsp", ServerDefaults.preReleaseNos, "https://imtest.example/1.gif", "https://imtest4.example/test/", "https://imtest6.example:8012/"),
        REL("r", "link-rel.example:8080", ServerDefaults.releaseLinks, "https://lbs-rel.example/lbs/conf.jsp?devflag=online", ServerDefaults.releaseNos, "https://dr.example/1.gif", "https://imtest4.example/test/", "https://imtest6.example:8012/");

        public String flag;
        public String gifUrl;
        public List<String> linkAddresses;
        public String linkAddress;
        public String lbsUrl;
        public String netUrl;
        public List<String> nos;
        public String socketUrl;

        /**
         * Arguments map in order to flag, linkAddress, linkAddresses, lbsUrl, nos, gifUrl, netUrl
         * and socketUrl.
         */
        private Environment(String str, String str2, List<String> list, String str3, List<String> list2, String str4, String str5, String str6) {
            this.flag = str;
            this.linkAddress = str2;
            this.linkAddresses = list;
            this.lbsUrl = str3;
            this.nos = list2;
            this.gifUrl = str4;
            this.netUrl = str5;
            this.socketUrl = str6;
        }
    }

    public static boolean isTestEnv() {
        return EnvSwitch.currentEnv == Environment.TEST;
    }

    public static boolean isReleaseEnv() {
        return EnvSwitch.currentEnv == Environment.REL;
    }

    public static boolean isPreReleaseEnv() {
        return EnvSwitch.currentEnv == Environment.PRE_REL;
    }

    /**
     * True only when the configuration exists and both key parts are non-empty; one missing part
     * gives false.
     */
    public static boolean hasNegoKeyParts() {
        ServerAddresses k = NimConfig.getServerAddresses();
        return k != null && !TextUtils.isEmpty(k.negoKeyEncaKeyParta) && !TextUtils.isEmpty(k.negoKeyEncaKeyPartb);
    }

    public static boolean hasModuleAddress() {
        ServerAddresses k = NimConfig.getServerAddresses();
        return k != null && !TextUtils.isEmpty(k.module);
    }

    /**
     * Maps the current flag to a number: t gives 1, p gives 2, and r or anything else gives 0.
     */
    public static int getEnvType() {
        if (EnvSwitch.currentEnv.flag.equals("t")) {
            return 1;
        }
        if (EnvSwitch.currentEnv.flag.equals("p")) {
            return 2;
        }
        return EnvSwitch.currentEnv.flag.equals("r") ? 0 : 0;
    }

    /**
     * Reads the test switch on the configured addresses rather than currentEnv, so it can disagree
     * with isTestEnv.
     */
    public static boolean isTestServer() {
        return NimConfig.getServerAddresses() != null && NimConfig.getServerAddresses().test;
    }
}
