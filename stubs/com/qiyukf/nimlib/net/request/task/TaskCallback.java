// A stand-in for part of the customer-service chat SDK: the listener of a NIM request task.
package com.qiyukf.nimlib.net.request.task;

public interface TaskCallback {
    void onCancel(RequestTask task);
}
