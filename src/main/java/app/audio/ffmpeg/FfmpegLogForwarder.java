/*
 * Turns ffmpeg log lines from an AudioLoopMix run into progress updates. Each line with a time=
 * stamp is converted to milliseconds and posted to the main thread for the owner's listener.
 */
package app.audio.ffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import media.ffmpeg.exec.LogCallback;
import media.ffmpeg.exec.LogMessage;

public class FfmpegLogForwarder implements LogCallback {
    public final AudioLoopMix owner;

    public FfmpegLogForwarder(AudioLoopMix owner) {
        this.owner = owner;
    }

    public static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    // ffmpeg 的进度行（time=时:分:秒）换算成已处理的毫秒数，在主线程交给 listener.onProgress
    @Override
    public void apply(LogMessage message) {
        if (message == null || message.getText() == null || owner.listener == null) {
            return;
        }
        Matcher m = TIME.matcher(message.getText());
        if (!m.find()) {
            return;
        }
        // Example: time=00:01:02.50 gives (0*3600 + 1*60 + 2.5) * 1000 = 62500.
        final int ms = (int) ((Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                + Double.parseDouble(m.group(3))) * 1000);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the listener can change between posting and running.
                if (owner.listener != null) {
                    owner.listener.onProgress(ms);
                }
            }
        });
    }
}
