/*
 * Plays raw PCM from an AudioSource through a streaming AudioTrack fed by a background thread.
 * playSource derives duration and buffer sizes from the source format, sets a 10 ms periodic
 * notification and an end marker, reports open and start, then launches run. run writes the data,
 * waits for the play head to reach the written frames and posts message 0; handling that message,
 * like reaching the end marker, calls onPlaybackEnded. stopRequested and finished make the end
 * report fire at most once per playSource and not at all after stopPlayback, which reports a pause
 * instead.
 */
package app.player.engine;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;

import app.player.control.PlaybackListener;
import app.player.engine.source.AudioSource;

import java.io.IOException;

public class PcmPlayer extends PlayerBase implements Runnable, AudioTrack.OnPlaybackPositionUpdateListener {
    /**
     * May be null; every notification checks it first.
     */
    public PlaybackListener listener;

    public AudioSource source;
    public AudioSource.AudioFormat format;
    public int durationMs = 0;
    public int bufferSize = 0;
    public byte[] buffer = null;
    public AudioTrack audioTrack;
    public int notifyPeriod;
    /**
     * Starts at the source's seek position and grows by 10 on each periodic notification, tracking
     * roughly the milliseconds played.
     */
    public int periodCount = 0;

    public PlayState state = PlayState.UNINIT;

    public Thread playThread;

    /**
     * Bound to the Looper of the constructing thread, so message 0 posted from the play thread
     * makes onPlaybackEnded run on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                onPlaybackEnded();
            }
        }
    };

    /**
     * Set by stopPlayback and cleared by playSource; it suppresses the end report and ends the
     * drain wait in run.
     */
    public boolean stopRequested = false;
    /**
     * Cleared by playSource and set on the first end report, so onEnd is sent only once even if
     * both the marker and message 0 arrive.
     */
    public boolean finished = false;

    /**
     * 播放器进入停止状态
     */
    public final void onPlaybackEnded() {
        this.state = PlayState.READY;
        // After a requested stop this returns before onEnd, because stopPlayback has already
        // reported onPause2.
        if (this.stopRequested)
            return;

        if (this.listener != null && !this.finished) {
            this.finished = true;
            this.listener.onEnd();
        }
        // Drops any end message still pending.
        this.handler.removeMessages(0);
    }

    /**
     * Returns -1 if the source has no format, after onOpen has already fired and the state is
     * OPENING; otherwise it returns 0 once the play thread has started. The argument must be an
     * AudioSource, or the cast throws.
     */
    public int playSource(PlayableSource source) {
        this.stopRequested = false;
        this.finished = false;
        this.state = PlayState.OPENING;
        if (this.listener != null)
            this.listener.onOpen();

        this.source = (AudioSource) source;
        this.periodCount = this.source.getSeekPosition();

        // 获取音源的音频格式
        format = this.source.getFormat();
        if (format == null) {
            return -1;
        }

        // 计算音乐时长
        long totalLen = this.source.getLength();
        // 双声道时长度除2
        totalLen = format.channels == 2 ? (totalLen / 2) : totalLen;
        // 计算时长  ms = (x * 8000) / (bit * sample)
        durationMs = (int) ((totalLen * 1000 * 8) / (format.bitsPerSample * format.sampleRate));
        // Worked duration above: 16-bit stereo at 44100 Hz with 352800 bytes halves to 176400,
        // giving 176400*8000/(16*44100) = 2000 ms, which takes the full-buffer branch; here any
        // channel count other than 1 maps to stereo and any depth other than 8 maps to 16-bit.
        int channels = format.channels == 1 ? AudioFormat.CHANNEL_CONFIGURATION_MONO : AudioFormat.CHANNEL_CONFIGURATION_STEREO;
        int coding = format.bitsPerSample == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        bufferSize = AudioTrack.getMinBufferSize(format.sampleRate, channels, coding);
        // Sources shorter than 2 s try a quarter of the minimum size (a minimum of 8000 bytes
        // becomes 2000); if AudioTrack rejects that with IllegalArgumentException, the full
        // minimum is used. The array and the track size always match.
        if(durationMs>=2000){
            buffer = new byte[bufferSize];
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, format.sampleRate, channels, coding, bufferSize, AudioTrack.MODE_STREAM);
        }else{
            try{
                buffer = new byte[bufferSize/4];
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, format.sampleRate, channels, coding, bufferSize/4, AudioTrack.MODE_STREAM);
            }catch(IllegalArgumentException e){
                e.printStackTrace();
              buffer = new byte[bufferSize];
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, format.sampleRate, channels, coding, bufferSize, AudioTrack.MODE_STREAM);
            }
        }

        // 设置通知周期
        // 每10毫秒通知一次
        notifyPeriod = 10 * format.sampleRate / 1000;
        // At 44100 Hz the period is 441 frames, which is 10 ms and matches the +10 in
        // onPeriodicNotification.
        audioTrack.setPositionNotificationPeriod(notifyPeriod);
        // 设置插播点 （播放到该位置时将触发onMarkerReached）
        int markerPosition = (int) ((long) durationMs * format.sampleRate / 1000);
        // The marker is the last frame: 2000 ms at 44100 Hz gives 88200.
        audioTrack.setNotificationMarkerPosition(markerPosition);
        audioTrack.setPlaybackPositionUpdateListener(this);

        this.state = PlayState.PLAYING;
        if (this.listener != null)
            this.listener.onPlayStart();

        // The thread starts last, after every field it reads has been set.
        playThread = new Thread(this);
        playThread.start();
        return 0;
    }

    public int stopPlayback() {
        // Set first so that any end callback arriving during this stop is suppressed.
        this.stopRequested = true;
        try {
            if (playThread != null) {
                // Nulling playThread and audioTrack and interrupting both end the feed loop in
                // run; run releases the track, while this only stops it.
                playThread.interrupt();
                playThread = null;
            }
            if (audioTrack != null) {
                try {
                    audioTrack.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                audioTrack = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The source is closed and dropped; an IOException is printed and stopping continues.
        if (source != null) {
            try {
                source.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            source = null;
        }

        this.state = PlayState.READY;
        if (this.listener != null)
            this.listener.onPause2();
        return 0;
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
        // Reaching the end marker ends playback the same way as message 0, and finished keeps the
        // report to a single one.
        this.state = PlayState.READY;
        this.onPlaybackEnded();
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {
        periodCount += 10;
    }

    @Override
    public void run() {
        // The local reference lets this thread keep writing to, and finally release, the track it
        // started with even after stopPlayback nulls audioTrack.
        AudioTrack track = audioTrack;
        try {
            int len;
            int totalLen = source.getLength();
            int readLen = 0;
            // This loop reads only one chunk, so the track has data written before play() is
            // called.
            while ((len = source.read(buffer)) > 0) {
                readLen += len;
                break;
            }
            track.write(buffer, 0, len);
            track.play();

            // Feeding stops when the read total passes the length, on stopPlayback, on interrupt,
            // or when read returns 0 or less.
            while (readLen <= totalLen && playThread != null && audioTrack != null && !Thread.interrupted() && (len = source.read(buffer)) > 0) {
                readLen += len;
                synchronized (this) {
                    track.write(buffer, 0, len);
                }
                // While PAUSED the thread idles in 100 ms sleeps; an interrupt there throws into
                // the catch blocks and the track is still released.
                while (this.state == PlayState.PAUSED)
                    Thread.sleep(100);
            }

            // Bytes per frame is channels times bits over 8, for example 2 * 16 / 8 = 4, so 176400
            // bytes read means waiting until the head passes 44100 frames, unless a stop is
            // requested or audioTrack changes.
            int frameBytes = format.channels * format.bitsPerSample / 8;
            while (!this.stopRequested && audioTrack == track && track.getPlaybackHeadPosition() < readLen / frameBytes)
                Thread.sleep(10);

            // The end message is handled 200 ms later on the handler's thread.
            this.handler.sendEmptyMessageDelayed(0, 200);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (track != null)
            track.release();
    }

}
