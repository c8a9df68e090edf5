// Stand-in for Umeng share: platform keys (kept, not used to reach anything).
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public final class PlatformConfig {

    public static final Map<String, String> keys = new HashMap<>();

    private PlatformConfig() {
    }

    /**
     * The secret is ignored here; the SDK stores it with the appId.
     */
    public static void setWeixin(String appId, String secret) {
        keys.put("weixin", appId);
    }

    public static void setQQZone(String appId, String appKey) {
        keys.put("qq", appId);
    }

    public static void setWXFileProvider(String authority) {
        keys.put("wxFileProvider", authority);
    }

    public static void setQQFileProvider(String authority) {
        keys.put("qqFileProvider", authority);
    }

    public static void setFileProvider(String authority) {
        keys.put("fileProvider", authority);
    }
}
