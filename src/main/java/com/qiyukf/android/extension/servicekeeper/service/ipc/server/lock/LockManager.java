/*
 * Keeps named locks for IPC clients, grouped first by the sender's skcName and then by the lock
 * name carried in the pack's StringParcel. tryLock and release each validate the pack and then
 * take a monitor on an interned string built from the lock name alone, so every call for one lock
 * name runs one at a time, whatever its skcName. Inside that monitor, tryLock finds or creates a
 * pooled LockSlot and delegates to it. release delegates to the slot, drops it from its map and
 * hands it back to the pool.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.server.lock;

import android.os.Bundle;
import android.os.Parcelable;

import com.qiyukf.android.extension.util.CollectionHelper;
import com.qiyukf.android.extension.util.MapHelper;
import com.qiyukf.android.extension.util.ObjectPool;
import com.qiyukf.android.extension.util.TextHelper;
import com.qiyukf.android.extension.function.MapSupplier;
import com.qiyukf.android.extension.function.Supplier;
import com.qiyukf.android.extension.servicekeeper.service.ipc.parcel.StringParcel;
import com.qiyukf.android.extension.servicekeeper.service.ipc.tx.IpcHeader;
import com.qiyukf.android.extension.servicekeeper.service.ipc.tx.IpcPack;
import com.qiyukf.android.extension.servicekeeper.service.ipc.tx.SkcSerial;

import java.util.concurrent.ConcurrentHashMap;

public class LockManager implements LockGate {
    /**
     * TAG only prefixes the exception messages, giving texts such as "[c]tryLock, skcName is null
     * !".
     */
    private static final String TAG = "c";
    /**
     * Maps skcName to lock name to slot. An inner map is created on the first tryLock for an
     * skcName, and release never removes it, so an skcName can map to an empty inner map.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, LockSlot<String>>> locksByApp = new ConcurrentHashMap();
    /**
     * Gives LockSlot instances to tryLock and takes them back from release; the supplier is how
     * the pool makes a new LockSlot.
     */
    private final ObjectPool.Pool<LockSlot<String>> slotPool = new ObjectPool.Pool<>(new Supplier() {
        @Override
        public final Object get() {
            return new LockSlot<>();
        }
    });

    /**
     * Checks run in this order, and the first failure throws IllegalArgumentException: skcName, a
     * StringParcel content, a non-empty lock name, non-null extras, then a non-empty
     * LOCK__SERVICE_UNIQUE_ID. The returned boolean is the slot's tryLock answer.
     */
    @Override
    public final boolean tryLock(IpcPack ipcPack) {
        LockSlot lockSlot;
        IpcHeader header = ipcPack.getHeader();
        SkcSerial skcSerial = header.getSkcSerial();
        String skcName = skcSerial.getSkcName();
        if (skcName != null) {
            Parcelable content = ipcPack.getContent();
            if (content instanceof StringParcel) {
                String value = ((StringParcel) content).getValue();
                if (!TextHelper.isEmpty(value)) {
                    Bundle extras = header.getExtras();
                    if (extras != null) {
                        // A missing LOCK__TTL entry gives 15000, which is passed to the slot
                        // unchanged; an explicit value, including 0 or a negative number, is
                        // passed as is.
                        int ttl = extras.getInt("LOCK__TTL", 15000);
                        String serviceUniqueId = extras.getString("LOCK__SERVICE_UNIQUE_ID");
                        if (TextHelper.isEmpty(serviceUniqueId)) {
                            StringBuilder sb = new StringBuilder("[");
                            sb.append(TAG);
                            sb.append("]tryLock, ipcPack paramExtra serviceUniqueId is null !");
                            throw new IllegalArgumentException(sb.toString());
                        }
                        // The interned key gives one shared monitor per lock name.
                        synchronized (("d93165086cac17950237975e853d5116_" + value).intern()) {
                            // The same lock name under two different skcName values shares the
                            // monitor above but lives in separate inner maps, so it gets two
                            // separate slots.
                            ConcurrentHashMap slots = MapHelper.getOrCreate(this.locksByApp, skcName, new MapSupplier() {
                                @Override
                                public final Object get() {
                                    return new ConcurrentHashMap<>();
                                }
                            });
                            // Example: the first tryLock for skcName "s" and name "x" finds no
                            // slot, binds a pooled slot to "x" and stores it. A second call for
                            // the same pair reuses that stored slot, so its answer depends on that
                            // slot's state.
                            lockSlot = (LockSlot) slots.get(value);
                            if (lockSlot == null) {
                                lockSlot = this.slotPool.get().bind(value);
                                slots.put(value, lockSlot);
                            }
                            // The serial, service id and TTL go to the slot, and the slot decides
                            // whether this caller gets the lock.
                            return lockSlot.tryLock(skcSerial, serviceUniqueId, ttl);
                        }
                    }
                    StringBuilder sb2 = new StringBuilder("[");
                    sb2.append(TAG);
                    sb2.append("]tryLock, ipcPack paramExtra is null !");
                    throw new IllegalArgumentException(sb2.toString());
                }
                StringBuilder sb3 = new StringBuilder("[");
                sb3.append(TAG);
                sb3.append("]tryLock, ipcPack content is null !");
                throw new IllegalArgumentException(sb3.toString());
            }
            StringBuilder sb4 = new StringBuilder("[");
            sb4.append(TAG);
            sb4.append("]tryLock, ipcPack content must instance of StringParcel !");
            throw new IllegalArgumentException(sb4.toString());
        }
        StringBuilder sb5 = new StringBuilder("[");
        sb5.append(TAG);
        sb5.append("]tryLock, skcName is null !");
        throw new IllegalArgumentException(sb5.toString());
    }

    /**
     * Validation order differs from tryLock: extras and the service id are checked before the lock
     * name, so a pack missing both reports the extras or id problem first. Returns false with no
     * side effects when no slot exists for this skcName and name.
     */
    @Override
    public final boolean release(IpcPack ipcPack) {
        IpcHeader header = ipcPack.getHeader();
        SkcSerial skcSerial = header.getSkcSerial();
        String skcName = skcSerial.getSkcName();
        if (skcName != null) {
            Parcelable content = ipcPack.getContent();
            if (content instanceof StringParcel) {
                Bundle extras = header.getExtras();
                if (extras != null) {
                    String serviceUniqueId = extras.getString("LOCK__SERVICE_UNIQUE_ID");
                    if (TextHelper.isEmpty(serviceUniqueId)) {
                        StringBuilder sb = new StringBuilder("[");
                        sb.append(TAG);
                        sb.append("]release, ipcPack paramExtra serviceUniqueId is null !");
                        throw new IllegalArgumentException(sb.toString());
                    }
                    String value = ((StringParcel) content).getValue();
                    if (!TextHelper.isEmpty(value)) {
                        synchronized (("d93165086cac17950237975e853d5116_" + value).intern()) {
                            // An empty inner map left after earlier releases is handled the same
                            // as a missing one.
                            ConcurrentHashMap<String, LockSlot<String>> slots = this.locksByApp.get(skcName);
                            if (CollectionHelper.isEmpty(slots)) {
                                return false;
                            }
                            LockSlot<String> lockSlot = slots.get(value);
                            if (lockSlot == null) {
                                return false;
                            }
                            // After the slot's release call, the entry is always removed and the
                            // slot pooled, so true here means a slot existed, whatever the slot's
                            // release did.
                            lockSlot.release(skcSerial, serviceUniqueId);
                            slots.remove(value);
                            // Removing and pooling inside the monitor means a later tryLock for
                            // the same name finds no entry and binds a slot anew rather than
                            // seeing this one.
                            this.slotPool.release(lockSlot);
                            return true;
                        }
                    }
                    StringBuilder sb2 = new StringBuilder("[");
                    sb2.append(TAG);
                    sb2.append("]release, ipcPack content is null !");
                    throw new IllegalArgumentException(sb2.toString());
                }
                StringBuilder sb3 = new StringBuilder("[");
                sb3.append(TAG);
                sb3.append("]release, ipcPack paramExtra is null !");
                throw new IllegalArgumentException(sb3.toString());
            }
            StringBuilder sb4 = new StringBuilder("[");
            sb4.append(TAG);
            sb4.append("]release, ipcPack content must instance of StringParcel !");
            throw new IllegalArgumentException(sb4.toString());
        }
        StringBuilder sb5 = new StringBuilder("[");
        sb5.append(TAG);
        sb5.append("]release, skcName is null !");
        throw new IllegalArgumentException(sb5.toString());
    }
}
