/*
 * Makes a video from one still image and an audio track in a single ffmpeg run, encoding H.264
 * video and AAC audio at the given size, and reports the exit code to the listener.
 */
package app.audio.ffmpeg;

import media.ffmpeg.exec.CommandBuilder;
import media.ffmpeg.exec.ExecutionCallback;

public class ImageVideoMaker extends CommandTask {

    public ImageVideoMaker(String scale, String output, String imagePath, int width, int height, CommandCallback listener) {
        // 图片循环成画面，scale 为配音音频，-s 宽*高；-t 音频时长（-shortest 会多出编码器缓存的画面）
        int audioMs = app.util.MediaUtil.getDuration(scale);
        // A duration of 0 or less drops the -t option, leaving only -shortest to end the output;
        // 12500 ms gives -t 12.5. -r 5 reads the looped image at five frames per second.
        command = "-r 5 -loop 1 -i " + imagePath + " -i \"" + scale + "\" -c:v libx264 -c:a aac -s \"" + width + "*" + height + "\" -pix_fmt yuvj420p -shortest " + (audioMs > 0 ? "-t " + audioMs / 1000.0 + " " : "") + "-y -loglevel quiet \"" + output + "\"";
        this.listener = listener;
        CommandBuilder.execute(command, new ExecutionCallback() {
            @Override
            public void onFinished(long executionId, int returnCode) {
                if (returnCode == 0) {
                    if (ImageVideoMaker.this.listener != null)
                        ImageVideoMaker.this.listener.onComplete(returnCode, "");
                } else if (returnCode == 255) {

                    if (ImageVideoMaker.this.listener != null)
                        ImageVideoMaker.this.listener.onComplete(returnCode, "");
                } else {

                    ImageVideoMaker.this.listener.onComplete(returnCode, (returnCode + ""));
                }

            }
        });
    }
}
