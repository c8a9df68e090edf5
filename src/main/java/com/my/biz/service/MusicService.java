/*
 * Plays local MP3 files from a playlist in a foreground service, using one static MediaPlayer. It
 * learns its commands from RxBus events tagged "music": each event's text picks the action and its
 * count carries an index or a percentage. onStartCommand loads the playlist, the client's
 * Messenger and the saved track index, and must run before track commands can find anything to
 * play. playTrack resets the player and prepares the chosen file asynchronously, after which
 * onPrepared starts playback. State goes back to the client as what codes: 2 when a track starts
 * (arg1 is its index), 3 for the playing flag, 4 on release and 5 on completion. Audio focus
 * changes pause, duck, resume or release the player.
 */
package com.my.biz.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.my.biz.R;
import com.my.mylib.player.bean.Mp3Info;

import app.model.Record;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import app.util.FileUtils;
import app.util.MediaUtil;
import app.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicService extends Service implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Static and shared; releasePlayer and permanent focus loss set it to null, so most code
     * null-checks it and initPlayer recreates it on demand.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Taken from the start intent's "messenger" extra; every send checks it for null, so with no
     * client the updates are dropped.
     */
    public Messenger clientMessenger;
    public List<Mp3Info> playlist = new ArrayList<>();
    /**
     * Set only when a transient focus loss pauses or ducks a playing track, so regaining focus
     * resumes playback only in those cases and not after a user pause.
     */
    public static boolean pausedByFocus;
    /**
     * An empty path means no track has been loaded; the play command uses it to choose between
     * resuming and loading currentIndex.
     */
    public String currentPath = "";
    public Message lastMessage;
    /**
     * Index into playlist, restored in onStartCommand and wrapped around by the next and prv
     * commands.
     */
    public int currentIndex;
    public Random random;
    public NotificationManager notificationManager;
    // 使用Notification
    public String channelId = "Mp3Tools";
    public String channelName = "Mp3";

    public final void releasePlayer() {
        if (notificationManager != null) {
            notificationManager.cancel(100);
        }
        // Tells the client with what=4 before the player is torn down; catching Exception also
        // covers RemoteException when the client process is gone.
        lastMessage = Message.obtain();
        lastMessage.what = 4;
        try {
            if (clientMessenger != null) {
                clientMessenger.send(lastMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the static player makes later play commands build a fresh one through
            // initPlayer.
            mediaPlayer = null;
        }
    }

    public final void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // Listeners are set again on each call, so an existing player is reconfigured as well as a
        // new one.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    public final void playTrack(int playIndex) {
        if (mediaPlayer != null) {
            // reset returns the player to the idle state so setDataSource can be called again.
            mediaPlayer.reset();
        } else {
            initPlayer();
        }
        // Runs after the reset, so an out-of-range index, for example 0 with an empty playlist,
        // leaves the player idle and plays nothing.
        if (playIndex < 0 || playIndex >= playlist.size()) {
            return;
        }
        try {
            currentPath = playlist.get(playIndex).path;
            mediaPlayer.setDataSource(currentPath);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // If the file cannot be opened, the client is told the current playing state.
            sendPlayState();
        }
    }

    public final void sendPlayState() {
        lastMessage = Message.obtain();
        lastMessage.what = 3;
        // obj carries a Boolean; the player must be non-null here because it is dereferenced.
        lastMessage.obj = mediaPlayer.isPlaying();
        try {
            if (clientMessenger != null) {
                clientMessenger.send(lastMessage);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN: {
                // 重新获得焦点，则恢复声音
                if (mediaPlayer != null && pausedByFocus) {
                    pausedByFocus = false;
                    mediaPlayer.start();
                    // Restores full volume in case a duck lowered it to 0.1.
                    mediaPlayer.setVolume(1.0f, 1.0f);//设置音量
                    sendPlayState();
                }
            }
            break;
            case AudioManager.AUDIOFOCUS_LOSS: {
                // 永久丢失焦点，释放音频数据
                pausedByFocus = false;
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        sendPlayState();
                    }
                    mediaPlayer.release();
                }
                mediaPlayer = null;
            }
            break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                // 短暂丢失焦点，暂停播放
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pausedByFocus = true;
                    mediaPlayer.pause();
                    sendPlayState();
                }
            }
            break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                // 短暂丢失焦点，但是允许继续播放(音量减小)
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // Ducking keeps playback going at 10% volume; the flag lets the gain branch
                    // restore volume 1.0.
                    pausedByFocus = true;
                    mediaPlayer.setVolume(0.1f, 0.1f);//设置音量
                    sendPlayState();
                }
            }
            break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Only reports completion with what=5; currentIndex is not advanced here.
        lastMessage = Message.obtain();
        lastMessage.what = 5;
        try {
            if (clientMessenger != null) {
                clientMessenger.send(lastMessage);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        initPlayer();
        RxBus.get().register(this);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 请求音频焦点
        audioManager.requestAudioFocus(this,
                // 请求焦点类型为播放音乐
                AudioManager.STREAM_MUSIC,
                // 永久性获取焦点
                AudioManager.AUDIOFOCUS_GAIN);
        random = new Random();
        // 使用Notification
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, and from that level the builder needs the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_stat_tools_back)
                .setContentTitle("Mp3转化器")
                .setContentText("正在运行中");
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        Notification notification=builder.build();
        // Runs the service in the foreground with notification id 1.
        this.startForeground(1,notification);
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the client passes its Messenger in the start intent instead.
        return null;
    }

    @Override
    public void onDestroy() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Abandoning focus first stops further focus callbacks from touching the player while it
        // is released.
        audioManager.abandonAudioFocus(this);
        releasePlayer();
        RxBus.get().unregister(this);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        Intent intent = new Intent();
        intent.setAction("com.my.mp3tools.musicplayer.next");
        sendBroadcast(intent);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    /**
     * Delivered on the main thread, so these commands and the MediaPlayer callbacks do not touch
     * the player concurrently.
     */
    @Subscribe(tags = {@Tag("music")}, thread = EventThread.MAIN_THREAD)
    public void onPlayEvent(Record message) {
        switch (message.text) {
            case "com.my.mp3tools.musicplayer.play": {
                if (mediaPlayer != null && !StringUtils.isEmptyString(currentPath)) {
                    mediaPlayer.start();
                    sendPlayState();
                } else {
                    initPlayer();
                    playTrack(currentIndex);
                }
                break;
            }
            case "com.my.mp3tools.musicplayer.pause": {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.getCurrentPosition();
                    mediaPlayer.pause();
                    sendPlayState();
                }
                break;
            }
            // Headphones unplugged: issues the pause action as a system broadcast rather than
            // pausing directly.
            case AudioManager.ACTION_AUDIO_BECOMING_NOISY: {
                Intent intent = new Intent();
                intent.setAction("com.my.mp3tools.musicplayer.pause");
                sendBroadcast(intent);
                break;
            }
            case "com.my.mp3tools.musicplayer.next": {
                // Wraps around: with three tracks, index 2 becomes 3, which exceeds 2, so playback
                // restarts at 0.
                currentIndex = currentIndex + 1;
                if (currentIndex > playlist.size() - 1) {
                    currentIndex = 0;
                    playTrack(currentIndex);
                } else {
                    playTrack(currentIndex);
                }
                break;
            }
            case "com.my.mp3tools.musicplayer.prv": {
                // Wraps backwards: with three tracks, index 0 becomes -1 and is set to 2; with an
                // empty playlist it becomes -1 and playTrack returns without playing.
                currentIndex = currentIndex - 1;
                if (currentIndex < 0) {
                    currentIndex = playlist.size() - 1;
                    playTrack(currentIndex);
                } else {
                    playTrack(currentIndex);
                }
                break;
            }
            case "com.my.mp3tools.musicplayer.close": {
                releasePlayer();
                break;
            }
            case "com.my.mp3tools.musicplayer.seek": {
                int progress = message.count;
                if (mediaPlayer != null) {
                    // count is a percentage: 25 of a 200000 ms track gives 25*200000/100 = 50000
                    // ms; multiplying first avoids 25/100 truncating to 0.
                    mediaPlayer.seekTo(progress * mediaPlayer.getDuration() / 100);
                }
                break;
            }
            case "com.my.mp3tools.musicplayer.playitem": {
                // 播放列表中第 count 首
                String itemMusic = null;
                // A valid count selects that track; any other value leaves itemMusic null, and
                // playback falls back to the first track.
                if (message.count >= 0 && message.count < playlist.size()) {
                    currentIndex = message.count;
                    itemMusic = playlist.get(currentIndex).path;
                }
                if (!StringUtils.isEmptyString(itemMusic)) {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    } else {
                        initPlayer();
                    }
                    // Preparation starts only when FileUtils.isFile2 accepts the path; otherwise
                    // the player stays reset and nothing plays.
                    if (FileUtils.isFile2(itemMusic)) {
                        try {
                            currentPath = itemMusic;
                            mediaPlayer.setDataSource(itemMusic);
                            mediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    currentIndex = 0;
                    playTrack(currentIndex);
                }
                break;
            }
            case "com.my.mp3tools.musicplayer.listitem": {
                currentIndex = 0;
                playTrack(currentIndex);
                break;
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Called once asynchronous preparation finishes, so starting here is what actually begins
        // each track.
        mediaPlayer.start();
        if (clientMessenger != null) {
            Message message = new Message();
            message.what = 2;
            message.arg1 = currentIndex;
            message.obj = mediaPlayer.isPlaying();
            try {
                if (clientMessenger != null) {
                    clientMessenger.send(message);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips reloading, so the earlier playlist, messenger and index are kept.
        if (intent != null) {
            playlist = MediaUtil.getLocalMp3List(this);
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object bundleObject = bundle.get("messenger");
                clientMessenger = (Messenger) bundleObject;
            }
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
            // Restores the saved track index from the "config" preferences, defaulting to the
            // first track.
            currentIndex = sharedPreferences.getInt("music_current_position", 0);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
