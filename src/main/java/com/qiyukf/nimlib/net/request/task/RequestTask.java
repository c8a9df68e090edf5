/*
 * Holds one request's id, URL, callback and cancel flag, and derives a lookup key from the id and
 * encoded URL. Cancelling marks the task, then tells its callback.
 */
package com.qiyukf.nimlib.net.request.task;

import com.qiyukf.nimlib.util.UrlEncoder;

public final class RequestTask {
    private String id;
    private String key;
    private TaskCallback listener;
    private boolean canceled = false;
    private long time;
    private String url;
    private String tag;

    public RequestTask(String url, String id, TaskCallback listener) {
        this(url, id, listener, (byte) 0);
    }

    private RequestTask(String url, String id, TaskCallback listener, byte unused) {
        this.url = url;
        this.id = id;
        this.listener = listener;
        this.time = 0;
        // The key is built once here, so a later setUrl changes getUrl() but leaves getKey() as it
        // was.
        this.key = id + "@url#" + UrlEncoder.encode(url);
    }

    public final String getId() {
        return this.id;
    }

    public final String getKey() {
        return this.key;
    }

    public final long getTime() {
        return this.time;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void cancel() {
        // The flag is set before the callback runs, so onCancel already sees isCanceled() as true.
        this.canceled = true;
        if (this.listener != null) {
            this.listener.onCancel(this);
        }
    }

    public final boolean isCanceled() {
        return this.canceled;
    }

    public final TaskCallback getListener() {
        return this.listener;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
