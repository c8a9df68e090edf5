// A stand-in for part of the customer-service chat SDK: the binder callback interface Listener of its IPC server.
package com.qiyukf.android.extension.servicekeeper.service.ipc.tx;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface Listener extends IInterface {
    String DESCRIPTOR = "com.qiyukf.android.extension.servicekeeper.service.ipc.tx.Listener";

    abstract class Stub extends Binder implements Listener {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The local object when the binder lives in this process, else a proxy; null stays null. */
        public static Listener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof Listener) {
                return (Listener) local;
            }
            return new Proxy(obj);
        }

        static final class Proxy implements Listener {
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
