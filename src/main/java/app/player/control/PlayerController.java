/*
 * Singleton that fronts an AudioPlayer: it receives the player's callbacks, passes them on to
 * every registered PlaybackListener, and exposes play, pause, seek, speed, volume and looping
 * controls on the player's MediaPlayer. Progress is polled by handler message 1, which
 * dispatchProgress re-posts every second until stop, pause, onComplete or onPlayStop removes it.
 * The playing flag is kept by the handler and the control methods, separately from the player's
 * own isPlaying. The song list is scanned lazily and cached.
 */
package app.player.control;

import android.content.Context;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Message;

import com.my.mylib.player.bean.Mp3Info;

import media.AudioPlayer;
import app.util.MediaUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayerController implements AudioPlayer.PlayerListener {
    public static PlayerController instance;

    /**
     * The first call builds the controller and a default AudioPlayer and registers the controller
     * as that player's listener, so the player's callbacks come back here.
     */
    public static PlayerController getInstance() {
        if (instance == null) {
            instance = new PlayerController();
            // SplashActivity 会换上自己的播放器；未经启动页时也能播放
            instance.player = new AudioPlayer();
            instance.player.playerListener = instance;
        }
        return instance;
    }

    public AudioPlayer player;
    /**
     * Set by handler messages and cleared by stop and pause; isPlaying asks the player instead.
     */
    public boolean playing = false;

    public List<Mp3Info> songs = new ArrayList<Mp3Info>();

    /**
     * Callbacks iterate this list directly, so adding or removing a listener from inside a
     * callback throws ConcurrentModificationException.
     */
    public List<PlaybackListener> listeners = new ArrayList<PlaybackListener>();
    public Context context;

    /**
     * Handler(Callback) binds to the Looper of the thread that first calls getInstance, so that
     * thread must have one, and all messages below are handled there.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dispatchProgress();
                    break;
                // Messages 2 and 3 must carry a non-null Boolean in obj, or unboxing throws; true
                // reports a start and false a pause.
                case 2:
                    playing = (Boolean) msg.obj;
                    if (playing) {
                        for (PlaybackListener listener : listeners)
                            listener.onPlayStart();
                    } else {
                        for (PlaybackListener listener : listeners)
                            listener.onPause2();
                    }
                    break;
                case 3:
                    playing = (Boolean) msg.obj;
                    if (playing) {
                        for (PlaybackListener listener : listeners)
                            listener.onPlayStart();
                    } else {
                        for (PlaybackListener listener : listeners)
                            listener.onPause2();
                    }
                    break;
                // Message 4 clears playing and reports a pause; message 5 clears it and reports
                // the end.
                case 4:
                    playing = false;
                    for (PlaybackListener listener : listeners)
                        listener.onPause2();
                    break;
                case 5:
                    playing = false;
                    for (PlaybackListener listener : listeners)
                        listener.onEnd();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also call its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    @Override
    public void onComplete() {
        for (PlaybackListener listener : listeners)
            listener.onEnd();
        // Removing message 1 after onEnd stops further onProgress ticks for the finished track.
        handler.removeMessages(1);
    }

    @Override
    public void onPlayStop() {
        for (PlaybackListener listener : listeners)
            listener.onPause2();
        handler.removeMessages(1);
    }

    @Override
    public void onError() {
        for (PlaybackListener listener : listeners)
            listener.onStop2();
    }

    @Override
    public void onStarted() {
        for (PlaybackListener listener : listeners)
            listener.onPlayStart();
        // Sends the first progress update at once and starts the one-second loop.
        dispatchProgress();
    }

    public void onLoad() {
    }

    public List<Mp3Info> getSongs() {
        // Only a null or empty cache triggers a scan, so an empty result is rescanned on the next
        // call; a SecurityException is printed and the previous value is returned.
        if (songs == null || songs.size() == 0) {
            try {
                // 未经启动页时用应用的 Context
                if (this.context == null)
                    this.context = com.my.biz.MyApplication.getInstance();
                songs = MediaUtil.getLocalMp3List(this.context);
            }catch(SecurityException e){e.printStackTrace();}
        }
        return songs;
    }

    /**
     * 设置数据源
     *
     * @param path
     */
    public void setDataSource(String path) {
        // Without a player the path is ignored.
        if (player != null) {
            player.play(path);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * 播放文件（先停止当前播放）
     */
    public void play(String path) {
        // Stopping first cancels the progress tick and ends the current track before the new path
        // starts.
        stop();
        setDataSource(path);
    }

    /**
     * 处理完成后载入结果并播放
     */
    public void load(String path) {
        play(path);
    }

    /**
     * 停止当前播放
     */
    public void stop() {
        // The tick is removed before the player stops, so no progress is dispatched for the
        // stopped track.
        handler.removeMessages(1);
        playing = false;
        if (player != null) {
            player.stop();
        }
    }

    /**
     * 离开界面时停止并释放当前播放
     */
    public void release() {
        stop();
    }

    public int getDuration() {
        try {
            // Any exception from the MediaPlayer is printed and turned into a duration of 0.
            if (player != null && player.mediaPlayer != null)
                return player.mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean isPrepared() {
        if (player == null) {
            return false;
        } else {
            return player.isPlaying();
        }
    }

    public void pause() {
        if (player != null) {
            if (player.mediaPlayer != null) {
                player.mediaPlayer.pause();
                playing = false;
                handler.removeMessages(1);
                if (player.playerListener != null)
                    player.playerListener.onError();
            }
        }
    }

    public void seekTo(int msec) {
        // This reads player without a null check, so a player must be installed before seeking.
        if(player.mediaPlayer!=null)
            player.mediaPlayer.seekTo(msec);
    }

    public void setSpeed(float speed) {
        if (player != null && player.mediaPlayer != null) {
            // Reading the current PlaybackParams and changing only the speed keeps its other
            // settings.
            PlaybackParams params = player.mediaPlayer.getPlaybackParams();
            params.setSpeed(speed);
            player.mediaPlayer.setPlaybackParams(params);
        }
    }

    public void setVolume(float volume) {
        if (player != null) {
            // The volume is stored on the player even when no MediaPlayer exists yet, and is
            // applied to both channels when one does.
            player.playerVolume = volume;
            if (player.mediaPlayer != null)
                player.mediaPlayer.setVolume(volume, volume);
        }
    }

    public void setLooping(boolean loop) {
        if (player != null && player.mediaPlayer != null)
            player.mediaPlayer.setLooping(loop);
    }

    public void start() {
        if (player != null)
            player.start();
    }

    public final void dispatchProgress() {
        // Requires a non-null player; the total falls back to 0 if getDuration throws.
        int pos = player.getPosition();
        int total = 0;
        try {
            total = player.mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (PlaybackListener listener : listeners) {
            listener.onProgress(pos, total);
        }
        // 每秒刷新一次进度
        handler.removeMessages(1);
        // Removing first keeps a single pending tick, so calls from onStarted and from the handler
        // do not stack into faster updates.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

}
