/*
 * Mixes a list of segments over a base input into one file, delaying each by the summed durations
 * of those before it, with a main-thread handler acting as a small state machine. Message 1 cuts
 * the segment at currentIndex to a numbered file and, on success, sends itself again for the next
 * index, moving to message 2 after the last one. Message 2 builds and runs the mix and reports the
 * exit code. The constructor posts message 2 directly, so the mix reads each segment's own path.
 */
package app.audio.ffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.my.mylib.player.bean.Mp3Info;

import media.ffmpeg.exec.CommandBuilder;
import media.ffmpeg.exec.ExecutionCallback;

import java.util.ArrayList;
import java.util.List;

public class SegmentCutter extends CommandTask {
    public List<Mp3Info> segments;
    public String cutPrefix;
    public String outputPath;
    /**
     * Index of the segment that message 1 works on; it also numbers the cut file name.
     */
    public int currentIndex = 0;
    /**
     * Filled by message 1 in index order, so add(currentIndex, ...) appends.
     */
    public List<String> outputNames;
    public String namePrefix;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // cut the current segment, then continue with the next one
                    Mp3Info mp3Info = segments.get(currentIndex);
                    command = String.format("-i \"%s\" -af atrim=%s:%s,volume=%s %scut%s.mp3 -y", mp3Info.path, 0, 0, "1.0", cutPrefix, currentIndex);
                    CommandBuilder.execute(command, new ExecutionCallback() {
                        @Override
                        public void onFinished(long executionId, int returnCode) {
                            if (returnCode == 0) {
                                outputNames.add(currentIndex, cutPrefix + "cut" + currentIndex + ".mp3");
                                // With 3 segments, the cut of index 2 raises currentIndex to 3,
                                // which exceeds 2 and triggers the mix.
                                if (++currentIndex > segments.size() - 1) {
                                    handler.sendEmptyMessage(2);
                                } else {
                                    handler.sendEmptyMessage(1);
                                }

                            } else if (returnCode == 255) {

                                // A failed cut stops the chain: no further message is sent, and
                                // the listener gets the code.
                                if (listener != null) {
                                    listener.onComplete(returnCode, "");
                                }
                            } else {
                                listener.onComplete(returnCode, (returnCode + ""));
                            }
                        }
                    });
                    break;
                case 2:
                    String command = "-y -i \"" + namePrefix + "\"";
                    String command2 = "";
                    String command3 = "[0]";
                    int outIndex = 1;
                    int delayment = 0;//呈递量
                    //构建输入
                    for (Mp3Info info : segments) {
                        command += " -i \"" + info.path + "\"";
                        // adelay reads milliseconds, so durations 2000 and 3000 start the segments
                        // at 0 and 2000.
                        command2 += String.format("[%d]adelay=%s|%s,volume=1.0[a%d];", outIndex, delayment, delayment, outIndex);
                        command3 += "[a" + outIndex + "]";
                        outIndex++;
                        delayment += info.duration;
                    }
                    // normalize=0：各路在时间上前后相接，amix 默认按路数压低的音量不要
                    command += " -filter_complex " + command2 + command3 + "amix=" + outIndex + ":normalize=0 " + outputPath;
                    // outIndex ends one past the last segment, so amix also counts the base. Two
                    // segments give amix=3 over [0][a1][a2], and an empty list gives amix=1 over
                    // [0] alone. The local command shadows the inherited field, hence this copy.
                    SegmentCutter.this.command = command;
                    CommandBuilder.execute(command, new ExecutionCallback() {
                        @Override
                        public void onFinished(long executionId, int returnCode) {
                            if (returnCode == 0) {
                                if (listener != null)
                                    listener.onComplete(returnCode, "");
                            } else if (returnCode == 255) {

                                if (listener != null)
                                    listener.onComplete(returnCode, "");
                            } else {

                                listener.onComplete(returnCode, (returnCode + ""));
                            }

                        }
                    });
                    break;
            }
        }
    };

    public SegmentCutter(String namePrefix, List<Mp3Info> segments, String cutPrefix, String outPath
            , CommandCallback listener) {
        this.segments = segments;
        this.outputPath = outPath;
        this.listener = listener;
        this.cutPrefix = cutPrefix;
        this.namePrefix = namePrefix;
        currentIndex = 0;
        outputNames = new ArrayList<>();
        handler.sendEmptyMessage(2);
    }
}
