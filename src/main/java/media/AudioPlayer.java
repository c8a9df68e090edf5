/*
 * Plays one audio source at a time through a single MediaPlayer and reports each stage to an
 * optional PlayerListener. play() loads the source and prepares it asynchronously, onPrepared
 * starts playback and fades the volume up to playerVolume, and start() resumes after a pause.
 * stop() and onCompletion release the player and null the field, so later calls see null and
 * play() builds a new instance through initPlayer. The mediaPlayer and playerVolume fields are
 * shared by these methods and by the fade timer's callbacks.
 */
package media;

import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.Log;

import java.io.IOException;

public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    public static final String TAG = AudioPlayer.class.getSimpleName();
    /**
     * Null whenever the player has been released, which is why every method checks it before use.
     */
    public MediaPlayer mediaPlayer;
    public PlayerListener playerListener;
    /**
     * The target volume for both channels; start() applies it directly and the fade in onPrepared
     * ramps up to it.
     */
    public float playerVolume = 1.0f;

    public interface PlayerListener {
        void onComplete();

        void onError();

        void onLoad();

        void onStarted();

        void onPlayStop();
    }

    public AudioPlayer() {
        initPlayer();
    }

    /**
     * Returns 0 rather than failing when the player has been released.
     */
    public int getPosition() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Registers this object as both prepared and completion listener, so each new instance routes
     * back to onPrepared and onCompletion. Every caller in this class calls it only when the field
     * is null or has just been released.
     */
    public final void initPlayer() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        this.mediaPlayer = mediaPlayer;
        mediaPlayer.setAudioStreamType(3);
        this.mediaPlayer.setOnPreparedListener(this);
        this.mediaPlayer.setOnCompletionListener(this);
    }

    public boolean isPlaying() {
        // isPlaying can throw IllegalStateException in some player states; that case is logged and
        // treated as not playing.
        try {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer == null) {
                return false;
            }
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            Log.e(TAG, "Media player exception: " + e.getMessage());
            return false;
        }
    }

    public void play(String audioUrl) {
        if (this.mediaPlayer == null) {
            initPlayer();
        }
        // The listener is read once into a local, and every callback in this call uses that local.
        PlayerListener playerListener = this.playerListener;
        if (playerListener != null) {
            playerListener.onLoad();
        }
        try {
            this.mediaPlayer.setAudioStreamType(3);
            // An IOException means the source could not be set: the listener gets onError, and the
            // method returns without preparing.
            this.mediaPlayer.setDataSource(audioUrl);
        } catch (IOException e) {
            e.printStackTrace();
            if (playerListener != null) {
                playerListener.onError();
            }
            return;
        } catch (IllegalStateException unused) {
            // 上一个文件的播放器（如已暂停）先释放
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            initPlayer();
            this.mediaPlayer.setAudioStreamType(3);
            try {
                // Second attempt on the fresh player; if it also fails with IOException, onError
                // is reported and nothing is prepared.
                this.mediaPlayer.setDataSource(audioUrl);
            } catch (IOException e2) {
                e2.printStackTrace();
                if (playerListener != null) {
                    playerListener.onError();
                }
                return;
            }
        }
        try {
            // Prepares in the background, and playback only begins when onPrepared is called. An
            // IllegalStateException here is printed only, and no listener callback fires.
            this.mediaPlayer.prepareAsync();
        } catch (IllegalStateException e3) {
            e3.printStackTrace();
        }
    }

    /**
     * 继续播放（暂停后）
     */
    public void start() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            try {
                // Restores full target volume before resuming, since stop() or an unfinished fade
                // may have left it lower.
                mediaPlayer.setVolume(this.playerVolume, this.playerVolume);
                // If start throws, the method returns before onStarted, so the listener is told of
                // a start only when it succeeded.
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                Log.e(TAG, "Media player exception: " + e.getMessage());
                return;
            }
            PlayerListener playerListener = this.playerListener;
            if (playerListener != null) {
                playerListener.onStarted();
            }
        }
    }

    public void stop() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            // Mutes first so no sound is heard while stopping. The listener hears onPlayStop
            // before the player is actually stopped.
            mediaPlayer.setVolume(0.0f, 0.0f);
            PlayerListener playerListener = this.playerListener;
            if (playerListener != null) {
                playerListener.onPlayStop();
            }
            try {
                this.mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // 尚未准备好时停止：直接释放
                Log.e(TAG, "Media player exception: " + e.getMessage());
            }
            // Release runs even when stop() threw, so the player is always discarded and the next
            // play() builds a new one.
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Acts on the field rather than the parameter. After release, start() does nothing until
        // play() is called again.
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            PlayerListener playerListener = this.playerListener;
            if (playerListener != null) {
                playerListener.onComplete();
            }
            mediaPlayer2.release();
            this.mediaPlayer = null;
        }
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mediaPlayer) {
        final MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.start();
            try {
                // Fade the volume in over two seconds
                new CountDownTimer(2000L, 100L) {
                    @Override // android.os.CountDownTimer
                    public void onFinish() {
                        MediaPlayer mediaPlayer3 = AudioPlayer.this.mediaPlayer;
                        if (mediaPlayer3 != null) {
                            // Sets exactly playerVolume at the end, since the last tick can stop
                            // short of it.
                            mediaPlayer3.setVolume(AudioPlayer.this.playerVolume, AudioPlayer.this.playerVolume);
                        }
                    }

                    @Override // android.os.CountDownTimer
                    public void onTick(long millisUntilFinished) {
                        // Volume grows linearly with elapsed time; with playerVolume 1.0, 1500 ms
                        // remaining gives 0.25 and 500 ms remaining gives 0.75. The field is
                        // checked on each tick because the player may be released during the fade.
                        float f = AudioPlayer.this.playerVolume - millisUntilFinished * AudioPlayer.this.playerVolume / 2000.0f;
                        if (AudioPlayer.this.mediaPlayer != null) {
                            AudioPlayer.this.mediaPlayer.setVolume(f, f);
                        }
                    }
                }.start();
            } catch (Exception unused) {
            }
            // onStarted fires even if the timer could not be created, in which case the volume is
            // left as it was.
            PlayerListener playerListener = this.playerListener;
            if (playerListener != null) {
                playerListener.onStarted();
            }
        }
    }
}
