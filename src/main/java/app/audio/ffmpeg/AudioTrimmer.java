/*
 * Cuts a time range out of an audio file with ffmpeg's atrim filter and applies a volume factor;
 * the first constructor also applies a tempo factor, while the second keeps volume at 1.0. Each
 * constructor starts the command at once and reports the exit code to the listener, the first
 * through TrimCallback.
 */
package app.audio.ffmpeg;

import android.util.Log;

import com.arthenica.mobileffmpeg.Config;

import media.ffmpeg.exec.CommandBuilder;
import media.ffmpeg.exec.ExecutionCallback;
import media.ffmpeg.exec.LogLevel;

import java.util.Locale;

public class AudioTrimmer extends CommandTask {


    public AudioTrimmer(String src, String dest, float volumeFactor, float tempoFactor, int start, int end, CommandCallback listener) {
        this.listener = listener;

        // start and end arrive in milliseconds and are divided by 1e3, so 1500 and 4000 give
        // atrim=1.5:4.0. Locale.US keeps decimal points in the %f factors.
        command = String.format(Locale.US, "-i \"%s\" -af atrim=%s:%s,volume=%f,atempo=%f %s -y ", src, start / 1e3, end / 1e3, volumeFactor, tempoFactor, dest);

        Log.d("CutAudio", "cmd::" + command);
        Config.b(LogLevel.AV_LOG_VERBOSE);
        CommandBuilder.execute(command, new TrimCallback(this));
    }

    public AudioTrimmer(String src, String path, int start, int end, CommandCallback listener) {
        this.listener = listener;
        double volumeFactor = 1.0;

        command = String.format("-i \"%s\" -af atrim=%s:%s,volume=%s %s -y -loglevel quiet ", src, start / 1e3, end / 1e3, volumeFactor, path);

        CommandBuilder.execute(command, new ExecutionCallback() {
            @Override
            public void onFinished(long executionId, int returnCode) {
                if (returnCode == 0) {
                    if (AudioTrimmer.this.listener != null)
                        AudioTrimmer.this.listener.onComplete(returnCode, "");
                } else if (returnCode == 255) {


                    if (AudioTrimmer.this.listener != null)
                        AudioTrimmer.this.listener.onComplete(returnCode, "");
                } else {

                    AudioTrimmer.this.listener.onComplete(returnCode, (returnCode + ""));
                }

            }
        });
    }

}
