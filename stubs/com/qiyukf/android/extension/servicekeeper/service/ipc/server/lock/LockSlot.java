// A stand-in for part of the customer-service chat SDK: one named cross-process lock held by one service for a time-to-live.
package com.qiyukf.android.extension.servicekeeper.service.ipc.server.lock;

import android.os.SystemClock;

import com.qiyukf.android.extension.servicekeeper.service.ipc.tx.SkcSerial;

public class LockSlot<T> {
    private T name;
    private SkcSerial holder;
    private String holderServiceId;
    private long expiresAt;

    /** Gives a (possibly pooled) slot its lock name and clears any previous holder. */
    public synchronized LockSlot<T> bind(T name) {
        this.name = name;
        this.holder = null;
        this.holderServiceId = null;
        this.expiresAt = 0L;
        return this;
    }

    /**
     * Succeeds when the lock is free, its holder's time-to-live has run out, or the same service
     * asks again (which renews the ttl). ttl is in milliseconds.
     */
    public synchronized boolean tryLock(SkcSerial serial, String serviceUniqueId, int ttl) {
        long now = SystemClock.elapsedRealtime();
        boolean free = holder == null || now >= expiresAt;
        boolean same = holder != null && holder.equals(serial) && serviceUniqueId.equals(holderServiceId);
        if (!free && !same) {
            return false;
        }
        holder = serial;
        holderServiceId = serviceUniqueId;
        expiresAt = now + Math.max(0, ttl);
        return true;
    }

    /** Frees the lock when the caller is its holder; returns whether it did. */
    public synchronized boolean release(SkcSerial serial, String serviceUniqueId) {
        if (holder != null && holder.equals(serial) && serviceUniqueId.equals(holderServiceId)) {
            holder = null;
            holderServiceId = null;
            expiresAt = 0L;
            return true;
        }
        return false;
    }

    @Override
    public synchronized String toString() {
        return "LockSlot{" + name + ", holder=" + holder + "}";
    }
}
