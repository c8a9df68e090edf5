/*
 * Builds one ffmpeg filter graph that loops the main track without end, cuts it to a fixed length,
 * and mixes in a second track that starts after a delay, each at its own volume. The command runs
 * as soon as the constructor is called, and the exit code goes to the listener.
 */
package app.audio.ffmpeg;

import com.arthenica.mobileffmpeg.Config;

import media.ffmpeg.exec.CommandBuilder;
import media.ffmpeg.exec.ExecutionCallback;

/**
 * Mixes a looped and trimmed main track with a delayed overlay track.
 */
public class AudioLoopMix extends CommandTask {

    public AudioLoopMix(String audioSrc, String overlaySrc, String mainVolume, String overlayVolume, int delay, int length, String dstPath, CommandCallback listener) {
        this.listener = listener;

        // atrim gets 00 as its start and length as its end, in seconds. adelay reads delay as
        // milliseconds for both channels. With length 30 and delay 2000, the main track repeats up
        // to 30 s and the overlay begins at 2 s; duration=longest keeps the mix going until the
        // later one ends.
        command = String.format(" -i  \"%s\" -vn -i \"%s\"  -vn -y  -filter_complex " +
                        "[0:a]volume=%s[d0];" +
                        "[d0]aloop=loop=-1:size=2e+09[aconcat];" +
                        "[aconcat]atrim=00:%d[acut];" +
                        "[1]adelay=%s|%s,volume=%s[del1];" +
                        "[acut][del1]amix=2:duration=longest " +
                        " -loglevel quiet %s",

                audioSrc,
                overlaySrc,
                mainVolume,
                length,
                delay,
                delay,
                overlayVolume,
                dstPath);

        Config.b = (new FfmpegLogForwarder(this));

        CommandBuilder.execute(command, new ExecutionCallback() {
            @Override
            public void onFinished(long executionId, int returnCode) {
                if (returnCode == 0) {
                    if (AudioLoopMix.this.listener != null)
                        AudioLoopMix.this.listener.onComplete(returnCode, "");
                } else if (returnCode == 255) {

                    if (AudioLoopMix.this.listener != null)
                        AudioLoopMix.this.listener.onComplete(returnCode, "");
                } else {

                    AudioLoopMix.this.listener.onComplete(returnCode, (returnCode + ""));
                }

            }
        });
    }
}
