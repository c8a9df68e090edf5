/*
 * Declares a boolean try-lock and release pair, each driven by one IPC pack.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.server.lock;

import com.qiyukf.android.extension.servicekeeper.service.ipc.tx.IpcPack;

public interface LockGate {
    boolean release(IpcPack ipcPack);

    boolean tryLock(IpcPack ipcPack);
}
