// A stand-in for part of the customer-service chat SDK: the binder callback interface Listener of its IPC server.
package com.qiyukf.android.extension.servicekeeper.service.ipc.tx;

import android.os.IBinder;
import android.os.IInterface;

public interface Listener extends IInterface {
    String DESCRIPTOR = "com.qiyukf.android.extension.servicekeeper.service.ipc.tx.Listener";

    abstract class Stub {
        /** The local object when the binder lives in this process, else a proxy over it; null stays null. */
        public static Listener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof Listener ? (Listener) local : () -> obj;
        }
    }
}
