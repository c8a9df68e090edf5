// A stand-in for part of the customer-service chat SDK: the binder callback interface Callback2 of its IPC server.
package com.qiyukf.android.extension.servicekeeper.service.ipc.tx;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface Callback2 extends IInterface {
    String DESCRIPTOR = "com.qiyukf.android.extension.servicekeeper.service.ipc.tx.Callback2";

    abstract class Stub extends Binder implements Callback2 {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The local object when the binder lives in this process, else a proxy; null stays null. */
        public static Callback2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof Callback2) {
                return (Callback2) local;
            }
            return new Proxy(obj);
        }

        static final class Proxy implements Callback2 {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
