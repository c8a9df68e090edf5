/*
 * Receives connect and disconnect events for the device-id service and stores the resulting
 * interface on the shared DeviceidManager, clearing it again on disconnect.
 */
package app.deviceid.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import java.util.Objects;

import app.deviceid.aidl.IDeviceidInterface;

public class DeviceidServiceConnection implements ServiceConnection {

    public final DeviceidManager manager;

    public DeviceidServiceConnection(DeviceidManager manager) {
        this.manager = manager;
    }

    @Override
    public synchronized void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Use the local interface when in-process, otherwise wrap the binder in a proxy
        IDeviceidInterface service;
        // A null binder leaves manager.service null, yet the callback below still runs.
        if (iBinder == null) {
            service = null;
        } else {
            IInterface iin = iBinder.queryLocalInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
            service = iin != null && iin instanceof IDeviceidInterface ? (IDeviceidInterface) iin : new IDeviceidInterface.Stub.Proxy(iBinder);
        }
        manager.service = service;
        // The callback gets a fixed status string, not the service, so it has to read the
        // interface from the manager it is passed.
        if (manager.callback != null) {
            manager.callback.onConnected("Deviceid Service Connected", manager);
        }
        Objects.requireNonNull(manager);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        manager.service = null;
    }
}
