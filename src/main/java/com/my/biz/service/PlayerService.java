/*
 * Foreground service that plays audio through either a PcmPlayer or an Android MediaPlayer, driven
 * by "music" and "refresh" events on the RxBus. onStartCommand registers the service on the bus
 * and starts a looping background player created in onCreate. onPlayEvent then routes play, pause,
 * stop, seek and lyric-click requests to startPlayback, releasePlayer or direct seeks. The usePcm
 * flag chooses which of the two engines the seek, release and progress code acts on, and
 * seekPosition carries the start offset into both. When either engine reports its end, playback
 * restarts from 0, and onDestroy starts the service again unless a "stop_play" refresh event
 * arrived first.
 */
package com.my.biz.service;

import com.my.mp3tools.R;
import android.app.Notification;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import app.data.StoragePaths;
import app.model.Record;
import app.model.TextItem;
import app.player.control.PlaybackListener;
import app.player.engine.PcmPlayer;
import app.player.engine.PlayState;
import app.player.engine.source.AudioSource;
import app.player.engine.source.FileAudioSource;
import app.util.FileUtils;
import app.util.StringUtils;

import java.io.File;
import java.io.IOException;

public class PlayerService extends Service implements PlaybackListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener{

    /**
     * Application context captured in onCreate; used to show the playback error toast.
     */
    public Context appContext;
    public NotificationManager notificationManager;
    /**
     * Channel id and name are registered in onCreate on Android 8.0 and later, where a foreground
     * notification needs a channel.
     */
    public String channelId = "serviceid";
    public String channelName = "servicename";
    /**
     * Volatile flag that keeps RxBus registration to once per instance: onStartCommand may run
     * many times, and onDestroy unregisters only when it is set.
     */
    public volatile boolean registered = false;
    /**
     * Set true by "activity_destroy" and false again by "play_music_pcm".
     */
    public boolean activityDestroyed;
    /**
     * True from onPrepared starting the MediaPlayer until that player is stopped or released.
     */
    public boolean playing = false;
    /**
     * Start offset, as handed to setSeekMs and MediaPlayer.seekTo; set from event counts and reset
     * to 0 when playback reaches its end.
     */
    public int seekPosition;
    /**
     * Null whenever released; preparePlayer creates it again on demand.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Looping player created in onCreate, started on every start command and released in
     * onDestroy.
     */
    public MediaPlayer backgroundPlayer;

    /**
     * Chooses which engine the progress loop, seek and release code act on; startPlayback sets it.
     */
    public boolean usePcm = true;
    /**
     * Created lazily with this service as its listener, so its end and state callbacks come back
     * here.
     */
    public PcmPlayer synthesizer;
    
    /**
     * Messages 1 and 2 each post themselves again after 200 and 500 ms, so once sent they repeat
     * until removeCallbacksAndMessages(null) clears them.
     */
    public Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 每200毫秒发送当前播放位置，用于更新进度条
                case 1:
                    Record recordMsg = new Record("update_seekbar");
                    // Reads the position from whichever engine usePcm selects, so that engine must
                    // be non-null for as long as the loop runs.
                    if (usePcm) {
                        recordMsg.count = synthesizer.periodCount;
                    } else {
                        recordMsg.count = mediaPlayer.getCurrentPosition();
                    }
                    RxBus.get().post("music", recordMsg);

                    Message message_1 = progressHandler.obtainMessage(1);
                    progressHandler.sendMessageDelayed(message_1, 200);
                    break;
                // 每500毫秒发送当前播放位置
                case 2:
                    Record recordMsg2 = new Record("update_dur");
                    if (usePcm) {
                        recordMsg2.count = synthesizer.periodCount;
                    } else {
                        recordMsg2.count = mediaPlayer.getCurrentPosition();
                    }
                    RxBus.get().post("music", recordMsg2);

                    Message message = progressHandler.obtainMessage(2);
                    progressHandler.sendMessageDelayed(message, 500);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage also run, which for a plain
            // Handler does nothing.
            return false;
        }
    });

    // 开始播放
    public final void startPlayback() {
        // The first check picks the PCM engine; if it fails, the MediaPlayer path runs only when
        // the second check passes, and otherwise the call does nothing.
        boolean isEmpty = StringUtils.isEmptyString(null);
        if (!isEmpty) {
            usePcm = true;
            // Releasing the MediaPlayer first keeps the two engines from playing at once.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (synthesizer == null) {
                synthesizer = new PcmPlayer();
                synthesizer.listener = this;
            }
            // Acts as a toggle: a call while the PCM engine is PLAYING stops it instead of
            // restarting it.
            boolean isPlaying = synthesizer.state == PlayState.PLAYING;
            if (isPlaying) {
                synthesizer.stopPlayback();
            } else {
                // 检查播放源是否存在
                if (!StringUtils.isEmptyString(null) && FileUtils.isFile2(null)) {
                    new File((String) null).exists();
                }
                // 更新循环播放状态
                RxBus.get().post("refresh", new TextItem("loop_status"));
                // A fresh source is built for every start and positioned at seekPosition, so
                // seekPosition 3000 begins 3000 ms in; any failure only shows a toast.
                try {
                    FileAudioSource audioSource;
                    audioSource = new FileAudioSource(null, 16000, 1, 16);
                    audioSource.setSeekMs(seekPosition);
                    synthesizer.playSource(audioSource);
                } catch (Exception e) {
                    Toast.makeText(appContext, "播放错误", Toast.LENGTH_LONG).show();
                }
            }
        } else if (!StringUtils.isEmptyString(null)) {
            usePcm = false;
            preparePlayer();
        }
    }

    public final void preparePlayer() {
        // Stops and drops the PCM engine only if it is playing; an idle one stays referenced.
        if (synthesizer != null && synthesizer.state == PlayState.PLAYING) {
            // 释放合成播放器资源
            synthesizer.stopPlayback();
            synthesizer = null;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // The temp directory path is used as the data source only when it exists and has non-zero
        // length; otherwise a null source is set.
        File file = new File(StoragePaths.getTmpDirPath());

        try {
            // reset returns a reused player to the idle state that setDataSource requires; the
            // listeners are attached again on every preparation.
            mediaPlayer.reset();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            if (file.exists() && file.length() > 0) {
                mediaPlayer.setDataSource(file.getAbsolutePath()); // 设置播放源
            } else {
                String playSource = null;
                mediaPlayer.setDataSource(playSource); // 设置播放源
            }

            // Returns at once; onPrepared later applies the seek and starts playback.
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onPlayStart() {
        boolean destroyed = activityDestroyed;
    }

    @Override
    public void onProgress(int progress, int max) {

    }

    @Override
    public void onStop2() {
        boolean destroyed = activityDestroyed;
    }

    @Override
    public void onPause2() {
        boolean destroyed = activityDestroyed;
    }

    @Override
    public void onEnd() {
        // Called by the PCM engine at its end: the offset goes back to 0 and startPlayback runs,
        // which starts again unless the engine still reports PLAYING.
        boolean destroyed = activityDestroyed;
        seekPosition = 0;
        startPlayback();
    }
    
    /**
     * Set by a "stop_play" refresh event; while it is false, onDestroy starts the service again.
     */
    public boolean stopRequested = false;
    
    @Subscribe(tags = @Tag("refresh"), thread = EventThread.MAIN_THREAD)
    public void onMusicEvent(TextItem event) {

        // Only "stop_play" is acted on; switching on a null text throws NullPointerException.
        String refreshType = event.text;
        switch (refreshType) {
            case "stop_play":
                stopRequested = true;
                break;
        }
    }

    @Subscribe(tags = @Tag("music"), thread = EventThread.MAIN_THREAD)
    public void onPlayEvent(Record event) {

        String musicEvent = event.text;
        switch (musicEvent) {
            // 开始播放音乐
            case "play_music_pcm":
                // The event count becomes the start offset for this play request.
                seekPosition = event.count;
                activityDestroyed = false;
                startPlayback();
                break;
            // 暂停播放音乐
            case "pause_music_pcm":
                // Pausing releases the engine rather than holding its position; resuming is a new
                // "play_music_pcm" whose count supplies the offset.
                releasePlayer(); // 暂停播放音乐
                break;
            // 停止播放音乐
            case "stop_music_pcm":
                // Tears the PCM engine down field by field: posts "reset_music", cancels the
                // progress loop, then stops its thread, track and source before marking it READY.
                if (synthesizer != null) {
                    RxBus.get().post("music", new Record("reset_music"));
                    progressHandler.removeCallbacksAndMessages(null);
                    PcmPlayer player = synthesizer;
                    try {
                        player.stopRequested = true;
                        Thread playThread = player.playThread;
                        if (playThread != null) {
                            playThread.interrupt();
                            player.playThread = null;
                        }
                        AudioTrack audioTrack = player.audioTrack;
                        if (audioTrack != null) {
                            // Own try, so a failing stop still lets audioTrack be cleared.
                            try {
                                audioTrack.stop();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            player.audioTrack = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Outside the first try, so the source is closed even if the thread or track
                    // teardown threw.
                    AudioSource source = player.source;
                    if (source != null) {
                        try {
                            source.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        player.source = null;
                    }
                    player.state = PlayState.READY;
                    // The listener is this service, so onEnd resets seekPosition and calls
                    // startPlayback while synthesizer still refers to this READY player; the field
                    // is cleared only afterwards.
                    PlaybackListener listener = player.listener;
                    if (listener != null) {
                        listener.onEnd();
                    }
                    synthesizer = null;
                }
                break;
            case "stop_tracking_touch":
                // Seekbar release: the PCM path restarts from a new source at the position, while
                // the MediaPlayer seeks in place or, if none exists, is prepared and then seeks in
                // onPrepared from the stored seekPosition.
                int toPosition = event.count;
                seekPosition = toPosition;
                if (usePcm) {
                    if (synthesizer != null) {
                        synthesizer.stopPlayback();
                    }
                    if (synthesizer == null) {
                        synthesizer = new PcmPlayer();
                        synthesizer.listener = this;
                    }
                    try {
                        FileAudioSource audioSource = new FileAudioSource(null, 16000, 1, 16);
                        audioSource.setSeekMs(seekPosition);
                        synthesizer.playSource(audioSource);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(toPosition);
                    } else {
                        preparePlayer();
                    }
                }
                break;
            case "lrc_click":
                // Same as a seekbar release, except the PCM path starts 200 ms early: a click at
                // 5000 plays from 4800, and seekPosition keeps the reduced value. The MediaPlayer
                // path uses the exact click position.
                int clickPosition = event.count;
                seekPosition = clickPosition;
                if (usePcm) {
                    if (synthesizer == null) {
                        synthesizer = new PcmPlayer();
                        synthesizer.listener = this;
                    }
                    synthesizer.stopPlayback();
                    try {
                        // 从点击位置前200毫秒处开始播放
                        seekPosition -= 200;
                        FileAudioSource audioSource = new FileAudioSource(null, 16000, 1, 16);
                        audioSource.setSeekMs(seekPosition);
                        synthesizer.playSource(audioSource);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(clickPosition);
                    } else {
                        preparePlayer();
                    }
                }
                break;
            // 结束了，视窗销毁，不能回调
            case "activity_destroy":
                // Only the progress updates stop here; playback carries on.
                activityDestroyed = true;
                progressHandler.removeCallbacksAndMessages(null);
                break;
            default:
                break;
        }
    }

    public final void releasePlayer() {
        // Only the engine selected by usePcm is released; the PCM branch also clears the listener,
        // so no onEnd can restart playback afterwards.
        if (usePcm) {
            if (synthesizer != null) {
                synthesizer.stopPlayback();
                synthesizer.listener = null;
                synthesizer = null;
            }
        } else {
            progressHandler.removeCallbacksAndMessages(null);
            if (mediaPlayer != null) {
                playing = false;
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding fails with this exception; the service is used through start commands only.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releases the finished player, then restarts from 0 through startPlayback, which builds a
        // new MediaPlayer if that path is chosen.
        if (mediaPlayer != null) {
            playing = false;
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        boolean destroyed = activityDestroyed;
        seekPosition = 0;
        startPlayback();
    }

    @Override
    public void onCreate() {
        // Runs the service in the foreground, using a channel-backed notification on 8.0 and
        // later, then creates the looping background player.
        super.onCreate();
        appContext = this.getApplicationContext();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            notification = new Notification.Builder(this).setSmallIcon(R.mipmap.ic_stat_tools_back)
                    .setContentTitle("文字转语音").setContentText("正在运行中").setChannelId(channelId);
        } else {
            notification = new Notification.Builder(this).setSmallIcon(R.mipmap.ic_stat_tools_back)
                    .setContentTitle("文字转语音").setContentText("正在运行中");
        }
        startForeground(1, notification.build());
        // MediaPlayer.create returns null when it cannot create the player, hence the null checks
        // wherever backgroundPlayer is used.
        backgroundPlayer = MediaPlayer.create(getApplicationContext(), 1);
        if (backgroundPlayer != null) {
            backgroundPlayer.setLooping(true);
        }
        
    }


    @Override
    public void onDestroy() {

        // Stops the foreground state, releases both players, cancels progress messages, restarts
        // the service unless stopRequested is set, and unregisters from the bus before
        // super.onDestroy.
        stopForeground(true);
        stopSelf();
        if (backgroundPlayer != null) {
            Log.d("PlayerLog", "关闭后台播放音乐");
            backgroundPlayer.stop();
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        releasePlayer();
        progressHandler.removeCallbacksAndMessages(null);
        if (!stopRequested) {
            // The new instance registers on the bus itself in onStartCommand, since registered
            // belongs to each instance.
            startService(new Intent(getApplicationContext(), PlayerService.class));
        }
        if (registered) {
            RxBus.get().unregister(this);
            registered = false;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!registered) {
            RxBus.get().register(this);
            registered = true;
        }

        // The background player is started on a separate thread on every start command.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (backgroundPlayer != null) {
                    Log.d("PlayerLog", "启动后台播放音乐");
                    backgroundPlayer.start();
                }
            }
        });
        thread.start();
        
        // The default result asks the system to recreate the service after it is killed
        // (START_STICKY).
        return super.onStartCommand(intent,flags,startId);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Drops the failed player so the next preparePlayer creates a fresh one; returning false
        // tells MediaPlayer the error was not handled.
        if (mediaPlayer != null) {
            playing = false;
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        boolean destroyed = activityDestroyed;
        return false;
    }

    

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The stored offset is applied before start only when positive; playback from 0 needs no
        // seek.
        if (seekPosition > 0) {
            mediaPlayer.seekTo(seekPosition);
        }
        mediaPlayer.start();
        playing = true;
        boolean destroyed = activityDestroyed;
    }
}
