/*
 * Plays an audio file after skipping its first 44 bytes by streaming the rest into an AudioTrack
 * on a background thread. Only one playback runs at a time. A start() made while playing sets
 * stopRequested and retries through the main-thread handler every 500 ms until the worker clears
 * playing. Handler message 2 re-enters start(), while message 1 runs a PlaybackTask. The volatile
 * flags playing and stopRequested are how the main thread and the worker coordinate.
 * StatusListener reports start, error, finish or stop, and DataListener receives raw buffers
 * during playback.
 */
package media;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class PcmPlayer {
    public AudioTrack audioTrack;
    public DataListener listener;
    public String path;
    public StatusListener statusListener;
    /**
     * Set by the main thread to end the worker's read loop early; the worker then reports
     * onStopped instead of onFinished.
     */
    public volatile boolean stopRequested = false;
    public volatile boolean playing = false;
    /**
     * Bound to the main looper, so retries run there whatever thread the request came from.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            int i = msg.what;
            if (i != 1) {
                if (i == 2) {
                    // Uses the path and listener stored by the most recent start() call, because
                    // start() saves them before checking whether it is busy.
                    start(path, listener);
                    return;
                }
                return;
            }
            // Keeps asking the worker to stop and reschedules itself every 500 ms until playing is
            // false. removeMessages then drops any duplicate retry so only one PlaybackTask is
            // launched.
            if (playing) {
                // Ask the running playback to stop and retry later
                stopRequested = true;
                handler.sendEmptyMessageDelayed(1, 500L);
            } else {
                handler.removeMessages(1);
                new Thread(new PlaybackTask(PcmPlayer.this)).start();
            }
        }
    };

    public interface DataListener {
        void onData(byte[] buffer);
    }

    public interface StatusListener {
        void onError(String msg);

        void onFinished();

        void onStarted();

        void onStopped();
    }

    public PcmPlayer(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void start(String path, final DataListener listener) {
        this.listener = listener;
        this.path = path;
        // While busy, the new path and listener are already stored, so the retry plays the latest
        // request.
        if (this.playing) {
            this.stopRequested = true;
            this.handler.sendEmptyMessageDelayed(2, 500L);
            return;
        }
        // Clears queued retries and marks busy before the thread starts, so a second call made at
        // once is treated as busy.
        this.handler.removeMessages(2);
        this.playing = true;
        this.stopRequested = false;
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                DataInputStream dis2;
                PcmPlayer.this.playing = true;
                try {
                    dis2 = new DataInputStream(new BufferedInputStream(new FileInputStream(PcmPlayer.this.path)));
                    // If the file cannot be opened, playing is cleared and onError is reported;
                    // onStarted never fires.
                    dis2.skip(44L);
                } catch (Exception e) {
                    PcmPlayer.this.playing = false;
                    PcmPlayer.this.statusListener.onError(e.getMessage());
                    return;
                }
                // The same size is used for the track's buffer and for each chunk read from the
                // file.
                int minBufferSize = AudioTrack.getMinBufferSize(16000, 4, 2);
                PcmPlayer.this.audioTrack = new AudioTrack(3, 16000, 4, 2, minBufferSize, 1);
                byte[] audiobytes = new byte[minBufferSize];
                try {
                    PcmPlayer.this.audioTrack.play();
                } catch (IllegalStateException e2) {
                    // If play fails, the track is released and rebuilt once; if the rebuilt one
                    // also fails, the stream is closed, playing is cleared and onError is
                    // reported.
                    if (PcmPlayer.this.audioTrack != null) {
                        try {
                            PcmPlayer.this.audioTrack.stop();
                            PcmPlayer.this.audioTrack.release();
                        } catch (IllegalStateException unused) {
                        }
                    }
                    try {
                        PcmPlayer.this.audioTrack = new AudioTrack(3, 16000, 4, 2, minBufferSize, 1);
                        PcmPlayer.this.audioTrack.play();
                    } catch (RuntimeException e5) {
                        PcmPlayer.this.audioTrack.release();
                        try {
                            dis2.close();
                        } catch (IOException unused2) {
                        }
                        PcmPlayer.this.playing = false;
                        PcmPlayer.this.statusListener.onError(e5.getMessage());
                        return;
                    }
                }
                if (PcmPlayer.this.statusListener != null) {
                    PcmPlayer.this.statusListener.onStarted();
                }
                int x = 0;
                int i;
                do {
                    i = 0;
                    try {
                        // Reads byte by byte until the chunk is full or nothing is available. With
                        // a 1280-byte chunk and 3000 bytes after the header, passes read 1280,
                        // 1280 and 440, and the short third pass ends the loop after it is
                        // written.
                        while (dis2.available() > 0 && i < minBufferSize) {
                            audiobytes[i] = dis2.readByte();
                            i++;
                        }
                    } catch (IOException e3) {
                        // A read error is reported, but the bytes gathered so far are still
                        // written, and the short count then ends the loop.
                        PcmPlayer.this.statusListener.onError(e3.getMessage());
                    }
                    x++;
                    // Hand every fifth buffer to the data listener
                    if (x % 5 == 0) {
                        // Passes the whole array whatever the value of i on that pass.
                        listener.onData(audiobytes);
                    }
                    PcmPlayer.this.audioTrack.write(audiobytes, 0, i);
                } while (i == minBufferSize && !PcmPlayer.this.stopRequested);
                try {
                    dis2.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
                // Callbacks fire before the track is released and before playing is cleared, so a
                // pending retry still waits until the lines below run.
                if (PcmPlayer.this.stopRequested) {
                    PcmPlayer.this.statusListener.onStopped();
                } else {
                    PcmPlayer.this.statusListener.onFinished();
                }
                PcmPlayer.this.audioTrack.stop();
                PcmPlayer.this.audioTrack.release();
                PcmPlayer.this.playing = false;
                PcmPlayer.this.playing = false;
            }
        }).start();
    }
}
