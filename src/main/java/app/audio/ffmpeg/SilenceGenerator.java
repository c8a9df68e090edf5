/*
 * Writes a silent audio file of a given length in seconds, generated by ffmpeg's anullsrc source,
 * and reports the exit code to the listener. The command starts inside the constructor.
 */
package app.audio.ffmpeg;

import media.ffmpeg.exec.CommandBuilder;
import media.ffmpeg.exec.ExecutionCallback;

public class SilenceGenerator extends CommandTask {
    public SilenceGenerator(float duration, String output, CommandCallback listener) {
        this.listener = listener;
        // Zero or negative lengths become one second, which %s writes as -t 1.0; 2.5f gives -t
        // 2.5.
        if (duration <= 0) {
            duration = 1f;
        }
        command = String.format("-y -f lavfi -t %s -i anullsrc -loglevel quiet %s", duration, output);
        CommandBuilder.execute(command, new ExecutionCallback() {
            @Override
            public void onFinished(long executionId, int returnCode) {
                if (returnCode == 0) {
                    if (SilenceGenerator.this.listener != null)
                        SilenceGenerator.this.listener.onComplete(returnCode, "");
                } else if (returnCode == 255) {


                    if (SilenceGenerator.this.listener != null)
                        SilenceGenerator.this.listener.onComplete(returnCode, "");
                } else {

                    SilenceGenerator.this.listener.onComplete(returnCode, (returnCode + ""));
                }

            }
        });
    }
}
