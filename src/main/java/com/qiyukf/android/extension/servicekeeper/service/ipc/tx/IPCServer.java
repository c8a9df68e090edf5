/*
 * Defines the Binder interface through which clients reach the service-keeper server. start and
 * stop carry an SkcSerial, an Extra and a Listener; send carries two strings and an IpcPack;
 * register and unregister carry an IpcPack with a Callback2. Proxy turns each call into a one-way
 * transaction with its own code (1 start, 2 stop, 3 send, 4 register, 5 unregister).
 * Stub.onTransact reads the same fields in the same order and dispatches to the implementing
 * subclass. A nullable parcelable travels as a 1/0 presence flag followed by its fields, and a
 * binder argument travels as a strong binder turned back into its type with asInterface.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.tx;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method throws RemoteException because a Proxy implementation forwards the call across
 * processes.
 */
public interface IPCServer extends IInterface {
    /**
     * Base for the server side: a subclass implements the five methods and receives them from
     * onTransact.
     */
    abstract class Stub extends Binder implements IPCServer {
        /**
         * Registering this object under the descriptor lets queryLocalInterface return it to
         * callers in the same process.
         */
        public Stub() {
            attachInterface(this, "com.qiyukf.android.extension.servicekeeper.service.ipc.tx.IPCServer");
        }

        /**
         * Returns the static fallback kept on Proxy, which stays null until something assigns it.
         */
        public static IPCServer getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        /**
         * Example: a binder that belongs to this process returns the Stub itself, so calls become
         * direct Java calls. A binder from another process has no local interface and is wrapped
         * in a new Proxy. A null binder gives null.
         */
        public static IPCServer asInterface(IBinder obj) {
            IInterface iInterface;
            if (obj == null) {
                return null;
            }
            iInterface = obj.queryLocalInterface("com.qiyukf.android.extension.servicekeeper.service.ipc.tx.IPCServer");
            return (iInterface == null || !(iInterface instanceof IPCServer)) ?
                    new Proxy(obj) :
                    (IPCServer) iInterface;
        }

        // All calls are one-way, so no reply is written; 1598968902 is the interface descriptor query.
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Listener startListener;
            SkcSerial skcSerial;
            Extra extra;
            String first;
            String second;
            IpcPack ipcPack;
            Listener stopListener;
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            if (code != 5) {
                                if (code != 1598968902) {
                                    // Codes outside 1 to 5, other than the descriptor query, go to
                                    // Binder's own handling.
                                    return super.onTransact(code, data, reply, flags);
                                }
                                reply.writeString("com.qiyukf.android.extension.servicekeeper.service.ipc.tx.IPCServer");
                                return true;
                            }
                            // enforceInterface reads the token the proxy wrote first and rejects a
                            // parcel meant for another interface; the arguments are then read in
                            // exactly the proxy's write order.
                            data.enforceInterface("com.qiyukf.android.extension.servicekeeper.service.ipc.tx.IPCServer");
                            // A 0 flag means the caller passed null, so the implementation can
                            // receive a null pack.
                            IpcPack unregisterPack = data.readInt() != 0 ? IpcPack.CREATOR.createFromParcel(data) : null;
                            Callback2 unregisterCallback = Callback2.Stub.asInterface(data.readStrongBinder());
                            unregister(unregisterPack, unregisterCallback);
                            return true;
                        }
                        data.enforceInterface("com.qiyukf.android.extension.servicekeeper.service.ipc.tx.IPCServer");
                        IpcPack registerPack = data.readInt() != 0 ? IpcPack.CREATOR.createFromParcel(data) : null;
                        Callback2 registerCallback = Callback2.Stub.asInterface(data.readStrongBinder());
                        register(registerPack, registerCallback);
                        return true;
                    }
                    data.enforceInterface("com.qiyukf.android.extension.servicekeeper.service.ipc.tx.IPCServer");
                    // Both strings are read before the pack flag, matching the writeString,
                    // writeString, flag order in Proxy.send.
                    first = data.readString();
                    second = data.readString();
                    ipcPack = data.readInt() != 0 ? IpcPack.CREATOR.createFromParcel(data) : null;
                    send(first, second, ipcPack);
                    return true;
                }
                data.enforceInterface("com.qiyukf.android.extension.servicekeeper.service.ipc.tx.IPCServer");
                skcSerial = data.readInt() != 0 ? SkcSerial.CREATOR.createFromParcel(data) : null;
                extra = data.readInt() != 0 ? Extra.CREATOR.createFromParcel(data) : null;
                // The listener is read after the two parcelables; changing this order on only one
                // side would misread every later field.
                stopListener = Listener.Stub.asInterface(data.readStrongBinder());
                stop(skcSerial, extra, stopListener);
                return true;
            }
            data.enforceInterface("com.qiyukf.android.extension.servicekeeper.service.ipc.tx.IPCServer");
            skcSerial = data.readInt() != 0 ? SkcSerial.CREATOR.createFromParcel(data) : null;
            extra = data.readInt() != 0 ? Extra.CREATOR.createFromParcel(data) : null;
            startListener = Listener.Stub.asInterface(data.readStrongBinder());
            start(skcSerial, extra, startListener);
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side implementation that marshals each call into a Parcel and transacts it on the
         * remote binder.
         */
        public static final class Proxy implements IPCServer {
            /**
             * Static and shared by every proxy; Stub.getDefaultImpl reads it.
             */
            public static IPCServer defaultImpl;
            /**
             * The binder that every call is transacted on; asBinder returns it, so the proxy can
             * be passed on as a binder again.
             */
            private IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            // Each call is sent one-way (flag 1); the default implementation is used only if the transaction fails.
            @Override
            public final void start(SkcSerial skcSerial, Extra extra, Listener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    // Written first so that enforceInterface on the receiving side can check it.
                    data.writeInterfaceToken("com.qiyukf.android.extension.servicekeeper.service.ipc.tx.IPCServer");
                    if (skcSerial != null) {
                        data.writeInt(1);
                        skcSerial.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (extra != null) {
                        data.writeInt(1);
                        extra.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A null listener is sent as a null binder.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // No reply parcel is passed because the call is one-way, so this returns
                    // without waiting for the server to run start.
                    if (!this.remote.transact(1, data, null, 1) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().start(skcSerial, extra, listener);
                    }
                } finally {
                    // Recycled in finally so the pooled Parcel goes back to the pool even when
                    // transact throws.
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void stop(SkcSerial skcSerial, Extra extra, Listener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qiyukf.android.extension.servicekeeper.service.ipc.tx.IPCServer");
                    if (skcSerial != null) {
                        data.writeInt(1);
                        skcSerial.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (extra != null) {
                        data.writeInt(1);
                        extra.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Same layout as start under code 2, so onTransact tells the two apart only by
                    // the code.
                    if (!this.remote.transact(2, data, null, 1) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().stop(skcSerial, extra, listener);
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void send(String first, String second, IpcPack ipcPack) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qiyukf.android.extension.servicekeeper.service.ipc.tx.IPCServer");
                    data.writeString(first);
                    data.writeString(second);
                    if (ipcPack != null) {
                        data.writeInt(1);
                        ipcPack.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.remote.transact(3, data, null, 1) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().send(first, second, ipcPack);
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void unregister(IpcPack ipcPack, Callback2 callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qiyukf.android.extension.servicekeeper.service.ipc.tx.IPCServer");
                    if (ipcPack != null) {
                        data.writeInt(1);
                        ipcPack.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Uses code 5 here, while register below uses 4; the numbers must match the
                    // Stub's dispatch, not the order of methods in this class.
                    if (!this.remote.transact(5, data, null, 1) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().unregister(ipcPack, callback);
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void register(IpcPack ipcPack, Callback2 callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qiyukf.android.extension.servicekeeper.service.ipc.tx.IPCServer");
                    if (ipcPack != null) {
                        data.writeInt(1);
                        ipcPack.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.remote.transact(4, data, null, 1) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().register(ipcPack, callback);
                    }
                } finally {
                    data.recycle();
                }
            }
        }
    }

    /**
     * Implemented by the Stub subclass on the server. Through Proxy, all five methods return
     * before the server has run them.
     */
    public void register(IpcPack ipcPack, Callback2 callback) throws RemoteException;

    public void send(String first, String second, IpcPack ipcPack) throws RemoteException;

    public void start(SkcSerial skcSerial, Extra extra, Listener listener) throws RemoteException;

    public void stop(SkcSerial skcSerial, Extra extra, Listener listener) throws RemoteException;

    public void unregister(IpcPack ipcPack, Callback2 callback) throws RemoteException;
}
