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

    public static PlayerController getInstance() {
        if (instance == null) {
            instance = new PlayerController();
        }
        return instance;
    }

    public AudioPlayer player;
    public boolean playing = false;

    public List<Mp3Info> songs = new ArrayList<Mp3Info>();

    public List<PlaybackListener> listeners = new ArrayList<PlaybackListener>();
    public Context context;

    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dispatchProgress();
                    break;
                case 2:
                    playing = (Boolean) msg.obj;
                    if (playing) {
                        for (PlaybackListener listener : listeners)
                            listener.onStart();
                    } else {
                        for (PlaybackListener listener : listeners)
                            listener.onPause2();
                    }
                    break;
                case 3:
                    playing = (Boolean) msg.obj;
                    if (playing) {
                        for (PlaybackListener listener : listeners)
                            listener.onStart();
                    } else {
                        for (PlaybackListener listener : listeners)
                            listener.onPause2();
                    }
                    break;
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
            return false;
        }
    });

    @Override
    public void onComplete() {
        for (PlaybackListener listener : listeners)
            listener.onEnd();
        handler.removeMessages(1);
    }

    @Override
    public void onStop() {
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
    public void onStart() {
        for (PlaybackListener listener : listeners)
            listener.onStart();
        dispatchProgress();
    }

    public void onLoad() {
    }

    public List<Mp3Info> getSongs() {
        if (songs == null || songs.size() == 0) {
            try {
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
        if (player != null) {
            player.play(path);
        }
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
                if (player.listener != null)
                    player.listener.onError();
            }
        }
    }

    public void seekTo(int msec) {
        if(player.mediaPlayer!=null)
            player.mediaPlayer.seekTo(msec);
    }

    public void setSpeed(float speed) {
        if (player != null && player.mediaPlayer != null) {
            PlaybackParams params = player.mediaPlayer.getPlaybackParams();
            params.setSpeed(speed);
            player.mediaPlayer.setPlaybackParams(params);
        }
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.volume = volume;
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
        handler.sendEmptyMessageDelayed(1, 1000);
    }

}
