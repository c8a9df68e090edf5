/*
 * Declares a binder interface with two calls, getDeviceId and isSupported, and a client-side Proxy
 * that turns each call into a binder transaction. Each Proxy method writes the same interface
 * descriptor into a fresh request parcel, sends it with a fixed transaction code and reads one
 * typed value from the reply. Both parcels are recycled in a finally block, so they go back to the
 * pool even when transact or readException throws.
 */
package app.deviceid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceidInterface extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IDeviceidInterface{
        public static final int VERSION = 0;

        /**
         * Remote proxy that forwards calls through the binder.
         */
        public static class Proxy implements IDeviceidInterface{
            /**
             * Binder of the remote service; every call goes through it, and asBinder returns it
             * unchanged.
             */
            public IBinder remote;

            public Proxy(IBinder remote){
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try{
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    // Flags 0 makes this a blocking two-way call, so reply is filled before
                    // transact returns.
                    remote.transact(1, data, reply, 0);
                    // Must come before reading the result: it throws if the remote side wrote an
                    // exception into the reply, so no value is read from a failed call.
                    reply.readException();
                    result = reply.readString();
                }finally{
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try{
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    // The boolean travels as an int, and any nonzero value reads as true.
                    result = (reply.readInt() != 0);
                }finally{
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

        }


    }

    public String getDeviceId() throws RemoteException;

    public boolean isSupported() throws RemoteException;

}
