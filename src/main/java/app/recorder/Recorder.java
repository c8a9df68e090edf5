/*
 * Holds the listener and an in-memory byte buffer for a recording, and runs posted tasks on the
 * main thread.
 */
package app.recorder;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;

import l.a.a.g_2;

/**
 * 应用看到的录音器（录音库 l.a.a.d_2 即是它）：监听器和不写文件时的内存数据，
 * 以及把 Recorder*Task 派发到主线程。
 */
public class Recorder {
    public g_2 listener;
    public ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public void post(Runnable task) {
        // A new Handler on the main looper is created for each call, so tasks run on the UI thread
        // whichever thread posts them.
        new Handler(Looper.getMainLooper()).post(task);
    }
}
