/*
 * Scales an audio file's volume by the given factor in one ffmpeg run, dropping any video stream,
 * and reports the exit code to the listener. Work starts inside the constructor. With a null
 * output, the result is written to a temp file and then moved onto the input path.
 */
package app.audio.ffmpeg;

import app.util.FileUtils;

import media.ffmpeg.exec.CommandBuilder;
import media.ffmpeg.exec.ExecutionCallback;

public class AudioEncoder extends CommandTask {
    public String inputPath;
    public String outputPath;
    public String extraArgs;

    public AudioEncoder(String input, String output, String format, CommandCallback listener) {
        this.inputPath = input;
        this.outputPath = output;
        this.extraArgs = format;
        this.listener = listener;
        // The temp file is the parent path plus "temp_" plus the file name, so song.mp3 becomes
        // temp_song.mp3 beside it.
        if (output == null) {
            outputPath = FileUtils.getParentPath(input) + "temp_" + FileUtils.getFileName(input);
            usesTempOutput = true;
        }

        // 按倍数调整音量：-af volume=<倍数>
        command = String.format("-i \"%s\" -vn -af volume=%s -y \"%s\"", input, extraArgs, outputPath);
        try {
            CommandBuilder.execute(command, new ExecutionCallback() {
                @Override
                public void onFinished(long executionId, int returnCode) {
                    if (returnCode == 0) {
                        if (AudioEncoder.this.listener != null) {
                            // The swap runs only in the non-null listener branch, so without a
                            // listener the temp file stays.
                            if (usesTempOutput) {
                                FileUtils.clearDirectory(inputPath);
                                FileUtils.renameFile(outputPath, inputPath);
                            }
                            AudioEncoder.this.listener.onComplete(returnCode, "");
                        }
                    } else if (returnCode == 255) {


                        if (AudioEncoder.this.listener != null)
                            AudioEncoder.this.listener.onComplete(returnCode, "");
                    } else {
                        AudioEncoder.this.listener.onComplete(returnCode, (returnCode + ""));
                    }

                }
            });
        } catch (Exception e) {
            // An exception while starting the command is reported as -1 with an empty message.
            this.listener.onComplete(-1, "");
        }
    }
}
