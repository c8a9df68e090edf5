/*
 * Extracts a time range of audio from a file with one ffmpeg run, seeking the input to start and
 * stopping at end, and reports the exit code to the listener. options is inserted as the output
 * part of the command, so it must carry the output path along with any output flags.
 */
package app.audio.ffmpeg;

import media.ffmpeg.exec.CommandBuilder;
import media.ffmpeg.exec.ExecutionCallback;

public class SegmentExtractor extends CommandTask {

    public String inputPath = "";
    public String options = "";
    public float startSeconds = 0f;
    public float endSeconds = 1f;

    public SegmentExtractor(String input, String options, float start, float end, CommandCallback listener) {
        this.inputPath = input;
        this.options = options;
        this.startSeconds = start;
        this.endSeconds = end;
        this.listener = listener;

        // %s formats floats with Float.toString, which always uses a decimal point: 1.5f gives -ss
        // 1.5.
        command = String.format("-ss %s -i '%s' -to %s -vn %s -y -loglevel quiet ", start, inputPath, endSeconds, this.options);

        CommandBuilder.execute(command, new ExecutionCallback() {
            @Override
            public void onFinished(long executionId, int returnCode) {
                if (returnCode == 0) {
                    if (SegmentExtractor.this.listener != null)
                        SegmentExtractor.this.listener.onComplete(returnCode, "");
                } else if (returnCode == 255) {

                    if (SegmentExtractor.this.listener != null)
                        SegmentExtractor.this.listener.onComplete(returnCode, "");
                } else {
                    SegmentExtractor.this.listener.onComplete(returnCode, (returnCode + ""));
                }

            }
        });
    }


}
