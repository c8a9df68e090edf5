// A stand-in for part of the customer-service chat SDK: the init request sent to its server when the SDK starts.
package com.qiyukf.unicorn.protocol.message.request;

import android.os.Build;

public class InitRequest {
    public String deviceModel;
    public String osVersion;
    public long time;

    /** Fills in the device fields and the time of sending. */
    public void prepare() {
        deviceModel = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        time = System.currentTimeMillis();
    }
}
