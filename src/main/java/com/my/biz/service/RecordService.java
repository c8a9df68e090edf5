/*
 * Foreground service that records audio to numbered .pcm files, driven by "record" events on the
 * RxBus. onStartCommand registers the service once and posts "start_record" on each start.
 * onRecordEvent sets up the recorder and starts file 0 on width 1, starts the file numbered by the
 * event height on width 2, and stops on width 3. startRecording builds the output path, copies the
 * config into the recorder and starts the recording thread only when no recording is already
 * marked as started. onDestroy runs the stop case directly.
 */
package com.my.biz.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.qq.e.R;

import app.data.StoragePaths;
import app.net.Dimension;
import app.model.TextItem;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import l.a.a.d_2;
import l.a.a.g_2;
import l.a.a.i.b_2;

public class RecordService extends Service {

    public String channelId = "recordid";
    public String channelName = "recordname";
    public NotificationManager notificationManager;
    public volatile boolean registered = false;

    /**
     * Null until the first width-1 event; startRecording dereferences it, so a width-2 event must
     * follow a width-1 one.
     */
    public d_2 recorder; // 录音器
    public d_2.d_3 recordConfig;
    /**
     * Replaced by the path each startRecording builds.
     */
    public String outputPath = "synthesizer";

    /**
     * Number appended to the file name; width-1 events reset it to 0 and width-2 events take it
     * from the event height.
     */
    public int audioSource = 0;

    public void startRecording() {

        // For example, audioSource 2 gives the record directory path followed by "2.pcm".
        String path = StoragePaths.getRecordDirPath() + audioSource + ".pcm";
        outputPath = path;
        d_2 rec = recorder;
        // With a non-empty path and a non-null d, e is set and the path goes into d.b; otherwise e
        // is cleared and d.b set to null.
        boolean empty = TextUtils.isEmpty(path);
        boolean permitted = true;
        l.a.a.h.a writer;
        if (!empty && (writer = rec.d) != null) {
            rec.e = true;
            writer.b = path;
        } else {
            rec.e = false;
            rec.d.b = null;
        }

        // The config, limits and a new RecorderListener are applied before the start check, so
        // these and the path change even when the start is refused.
        d_2 configured = recorder;
        d_2.d_3 config = recordConfig;
        configured.c = config;
        configured.d.e = config;
        configured.f.a_4 = config;
        configured.h = 2147483647L;
        configured.i = 200L;
        configured.listener = new RecorderListener();
        // Only one start at a time: if l is already true, the call only logs the failure.
        if (configured.l.compareAndSet(false, true)) {
            l.a.a.i.a audioRecorder = configured.f;
            audioRecorder.e = true;
            // "break started" skips the rollback below; a refused check or a false d() falls
            // through, clearing e and resetting l so a later start can try again.
            started: {
                synchronized (audioRecorder) {
                    b_2 callback = audioRecorder.c;
                    if (callback != null) {
                        d_2 owner = (d_2) callback;
                        // When a() is false, the error is logged and c(3) is called; permitted
                        // then takes a() again, and stays true when there is no callback.
                        if (!owner.a()) {
                            Log.e("IdealRecorder", "set recorder failed,because no RECORD_AUDIO permission was granted");
                            owner.c(3);
                        }
                        permitted = owner.a();
                    }
                    if (permitted) {
                        Log.d("Recorder", "doRecordReady");
                        if (audioRecorder.d()) {
                            Log.d("Recorder", "initializeRecord");
                            audioRecorder.b();
                            Log.d("Recorder", "doRecordStart");
                            (audioRecorder.f = new Thread(audioRecorder.h)).start();
                            break started;
                        }
                    }
                }
                // 未能开始录音
                audioRecorder.e = false;
                configured.l.set(false);
            }
            Log.d("IdealRecorder", "Ideal Recorder Started");
        } else {
            Log.e("IdealRecorder", "Start failed , Because the Ideal Recorder already started");
        }
    
    }

    /**
     * 录音器的监听：有它时录音数据经 RecordDataTask 以 "record" 发到界面
     */
    public static class RecorderListener implements g_2 {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills d_2.c_2.a.a with the application context only while it is still null, before any
        // record event uses d_2.c_2.a.
        if (d_2.c_2.a.a == null) {
            d_2.c_2.a.a = getApplicationContext();
        }
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder notification;
        // A channel is needed for the foreground notification from 8.0 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            notification = new Notification.Builder(this).setSmallIcon(com.my.mp3tools.R.mipmap.ic_stat_tools_back)
                    .setContentTitle(getString(R.string.app_name)).setContentText("正在录音中").setChannelId(channelId);
        } else {
            notification = new Notification.Builder(this).setSmallIcon(com.my.mp3tools.R.mipmap.ic_stat_tools_back)
                    .setContentTitle(getString(R.string.app_name)).setContentText("正在录音中");
        }

        startForeground(1, notification.build());
    }

    @Override
    public void onDestroy() {
        // Calls the stop case directly rather than through the bus, so recording stops whatever
        // the registration state.
        super.onDestroy();
        // 服务结束时停止录音，写完当前分段
        onRecordEvent(new Dimension(3, audioSource));

        if (registered) {
            RxBus.get().unregister(this);
            registered = false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Subscribe(tags = @Tag("record"), thread = EventThread.MAIN_THREAD)
    public void onRecordEvent(Dimension event) {
        // The width selects the action: 1 sets up and starts file 0, 2 starts the file numbered by
        // height, 3 stops.
        switch (event.width) {
            case 1:
                recorder = d_2.c_2.a;
                // 默认采样率 16000、默认单声道
                recordConfig = new d_2.d_3(1, 16000, 16, 2);
                audioSource =  0;
                startRecording();
                break;
            case 2:
                // A new index only starts recording once the previous recording has been stopped;
                // otherwise startRecording logs a failure.
                audioSource =  event.height;
                startRecording();
                break;
            case 3: // 结束录音
                d_2 rec = recorder;
                if (rec != null) {
                    Log.d("IdealRecorder", "Stop Ideal Recorder is called");
                    // Both branches call c(); l is reset only when it was set.
                    if (rec.l.get()) {
                        rec.l.set(false);
                        rec.f.c();
                    } else {
                        l.a.a.i.a audioRecorder = rec.f;
                        if (audioRecorder != null) {
                            audioRecorder.c();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!registered) {
            RxBus.get().register(this);
            registered = true;
        }
        // Posted on every start command, not only the first.
        RxBus.get().post("refresh", new TextItem("start_record"));
        return super.onStartCommand(intent, flags,startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs through start commands.
        return null;
    }
}
