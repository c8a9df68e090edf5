/*
 * Applies a fade-in from the start and a fade-out at a chosen point to an audio file in one ffmpeg
 * run, reporting the exit code to the listener. Arguments are kept in fields so the finish
 * callback can reach the paths. With a null output, the result goes to fifo.mp3 in the input's
 * folder and then replaces the input.
 */
package app.audio.ffmpeg;

import app.util.FileUtils;

import media.ffmpeg.exec.CommandBuilder;
import media.ffmpeg.exec.ExecutionCallback;

public class FadeAudio extends CommandTask {
    public String input;
    public String output;
    public int fade_in = 0;
    public int fade_out = 0;
    public int fade_out_duration = 0;

    /**
     * @param input                input audio path
     * @param output               output audio path, or null to replace the input
     * @param fade_in              fade-in duration in seconds
     * @param fade_out             fade out start point in seconds
     * @param fade_out_duration    fade out duration
     * @param listener             receives the result code
     */
    public FadeAudio(String input, String output, int fade_in, int fade_out, int fade_out_duration, CommandCallback listener) {
        this.input = input;
        this.output = output;
        this.fade_in = fade_in;
        this.fade_out = fade_out;
        this.fade_out_duration = fade_out_duration;
        this.listener = listener;

        if (output == null) {
            this.output = FileUtils.getParentPath(input) + "fifo.mp3";
            usesTempOutput = true;
        }

        // Example: fade_in 3, fade_out 57 and fade_out_duration 3 give
        // afade=in:st=0:d=3,afade=out:st=57:d=3,volume=1, so the volume stays unchanged.
        command = String.format("-i \"%s\" -vn -filter: afade=in:st=%d:d=%d,afade=out:st=%d:d=%d,volume=%d -loglevel quiet %s",
                this.input, 0, fade_in, fade_out, fade_out_duration, 1, this.output);


        CommandBuilder.execute(command, new ExecutionCallback() {
            @Override
            public void onFinished(long executionId, int returnCode) {
                if (returnCode == 0) {
                    // Replacing the input runs only inside the non-null listener branch. Because
                    // the temp name is fixed, every call in one folder writes the same fifo.mp3.
                    if (FadeAudio.this.listener != null) {
                        if (usesTempOutput) {
                            FileUtils.clearDirectory(FadeAudio.this.input);
                            FileUtils.renameFile(FadeAudio.this.output, FadeAudio.this.input);
                        }
                        FadeAudio.this.listener.onComplete(returnCode, "");
                    }
                } else if (returnCode == 255) {

                    if (FadeAudio.this.listener != null)
                        FadeAudio.this.listener.onComplete(returnCode, "");
                } else {

                    FadeAudio.this.listener.onComplete(returnCode, (returnCode + ""));
                }

            }
        });

    }


}
