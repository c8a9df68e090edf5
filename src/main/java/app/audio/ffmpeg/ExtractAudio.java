/*
 * Copies the audio out of a media file by running ffmpeg with -vn, so video streams are dropped
 * and the output format follows the output path's extension. The command is logged through
 * FileHelper and started inside the constructor, and its exit code goes to the listener.
 */
package app.audio.ffmpeg;

import common.util.helper.FileHelper;
import media.ffmpeg.exec.CommandBuilder;
import media.ffmpeg.exec.ExecutionCallback;

public class ExtractAudio extends CommandTask {
    public ExtractAudio(String audio, String out, CommandCallback listener) {
        this.listener = listener;
        command = String.format("-i \"%s\" -vn  -loglevel quiet \"%s\"", audio, out);
        FileHelper.log(command);
        CommandBuilder.execute(command, new ExecutionCallback() {
            @Override
            public void onFinished(long executionId, int returnCode) {
                if (returnCode == 0) {
                    if (ExtractAudio.this.listener != null)
                        ExtractAudio.this.listener.onComplete(returnCode, "");
                } else if (returnCode == 255) {

                    if (ExtractAudio.this.listener != null)
                        ExtractAudio.this.listener.onComplete(returnCode, "");
                } else {

                    ExtractAudio.this.listener.onComplete(returnCode, (returnCode + ""));
                }

            }
        });
    }
}
