// Stand-in for the Umeng EFS SDK's logger com.efs.sdk.base.core.util.Log (analytics SDK, plain stand-in): hands messages to android.util.Log.
package com.efs.sdk.base.core.util;

public final class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg == null ? "null" : msg);
    }
}
