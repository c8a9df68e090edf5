/*
 * Holds the state shared by a device-id service binding: the interface once connected, the
 * connection, the context and an optional callback run on connect.
 */
package app.deviceid.client;

import android.content.Context;
import android.content.ServiceConnection;

import app.deviceid.aidl.IDeviceidInterface;

public class DeviceidManager {
        public IDeviceidInterface service;
        public ServiceConnection connection;
        public Context context = null;
        public Callback callback = null;

        public static abstract interface Callback<T> {
            abstract void onConnected(T data, DeviceidManager manager);
        }
    }
