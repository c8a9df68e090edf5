/*
 * Changes an audio file's playback speed with ffmpeg's atempo filter, dropping video, and reports
 * the exit code to the listener. The command starts inside the constructor.
 */
package app.audio.ffmpeg;

import media.ffmpeg.exec.CommandBuilder;
import media.ffmpeg.exec.ExecutionCallback;

import java.util.Locale;

public class TempoChange extends CommandTask {

    /**
     * Stored only; the command is built from the argument.
     */
    public float tempo;

    public TempoChange(String in, String out, float tempo, CommandCallback listener) {
        this.tempo = tempo;
        this.listener = listener;
        // atempo=0.5 halves the speed, atempo=2 doubles it
        command = String.format(Locale.US, "-i \"%s\" -vn -filter:a atempo=%f -vn  -loglevel quiet %s", in, tempo, out);

        // Locale.US keeps a decimal point in %f, so tempo 1.5 is written as atempo=1.500000
        // whatever the device locale.
        CommandBuilder.execute(command, new ExecutionCallback() {
            @Override
            public void onFinished(long executionId, int returnCode) {
                if (returnCode == 0) {
                    if (TempoChange.this.listener != null)
                        TempoChange.this.listener.onComplete(returnCode, "");
                } else if (returnCode == 255) {

                    if (TempoChange.this.listener != null)
                        TempoChange.this.listener.onComplete(returnCode, "");
                } else {

                    TempoChange.this.listener.onComplete(returnCode, (returnCode + ""));
                }

            }
        });
    }
}
