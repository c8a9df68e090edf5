/*
 * Rewrites an audio file's channel layout with one ffmpeg run chosen by channelIndex, then reports
 * the exit code to the listener. The command starts inside the constructor.
 */
package app.audio.ffmpeg;

import media.ffmpeg.exec.CommandBuilder;
import media.ffmpeg.exec.ExecutionCallback;

public class ChannelMapper extends CommandTask {

    public ChannelMapper(String in1, String out, int channelIndex, CommandCallback listener) {
        this.listener = listener;

        // Value 1, and any value outside 1 to 4, sets two output channels with -ac 2. Value 2
        // fills output channel c0 from the front-left input, 3 fills c1 from front-right, and 4
        // downmixes to one channel.
        switch (channelIndex) {
            case 1:
                command = String.format("-i \"%s\"  -ac 2 -loglevel quiet %s", in1, out);
                break;
            case 2:
                command = String.format("-i \"%s\"  -af pan=stereo|c0=FL -loglevel quiet %s", in1, out);
                break;
            case 3:
                command = String.format("-i \"%s\"  -af pan=stereo|c1=FR -loglevel quiet %s", in1, out);
                break;
            case 4:
                command = String.format("-i \"%s\"  -ac 1 -loglevel quiet %s", in1, out);
                break;
            default:
                command = String.format("-i \"%s\"  -ac 2 -loglevel quiet %s", in1, out);
                break;
        }

        CommandBuilder.execute(command, new ExecutionCallback() {
            @Override
            public void onFinished(long executionId, int returnCode) {
                // Exit codes 0 and 255 both reach the listener with an empty message; any other
                // code is sent with itself as the message text.
                if (returnCode == 0) {
                    if (ChannelMapper.this.listener != null)
                        ChannelMapper.this.listener.onComplete(returnCode, "");
                } else if (returnCode == 255) {
                    if (ChannelMapper.this.listener != null)
                        ChannelMapper.this.listener.onComplete(returnCode, "");
                } else {
                    ChannelMapper.this.listener.onComplete(returnCode, (returnCode + ""));
                }
            }
        });
    }
}
