// A stand-in for part of the customer-service chat SDK: the header of an IPC pack (sender and extras).
package com.qiyukf.android.extension.servicekeeper.service.ipc.tx;

import android.os.Bundle;

public class IpcHeader {
    private final SkcSerial skcSerial;
    private final Bundle extras;

    public IpcHeader(SkcSerial skcSerial, Bundle extras) {
        this.skcSerial = skcSerial;
        this.extras = extras;
    }

    public SkcSerial getSkcSerial() {
        return skcSerial;
    }

    public Bundle getExtras() {
        return extras;
    }
}
