// A stand-in for part of the customer-service chat SDK: its saved settings about the push token (kept in memory here).
package com.qiyukf.unicorn.config;

public final class SdkConfig {
    private static volatile String pushToken;
    private static volatile boolean pushTokenReported;

    private SdkConfig() {
    }

    /** A new token has not been reported yet. */
    public static void setPushToken(String token) {
        if (token == null ? pushToken != null : !token.equals(pushToken)) {
            pushToken = token;
            pushTokenReported = false;
        }
    }

    public static String getPushToken() {
        return pushToken;
    }

    public static boolean isPushTokenReported() {
        return pushTokenReported;
    }

    public static void setPushTokenReported() {
        pushTokenReported = true;
    }
}
