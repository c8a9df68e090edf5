/*
 * Lays tracks end to end over a base input and mixes them into one file in a single ffmpeg run.
 * The constructor stores its arguments and posts message 2 to a main-thread handler. That handler
 * builds the filter graph from segments, stores it in command, starts it and passes the exit code
 * to the listener. The list is read when the message is handled, so changes made before then are
 * included.
 */
package app.audio.ffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.my.mylib.player.bean.Mp3Info;

import app.player.track.TrackState;

import media.ffmpeg.exec.CommandBuilder;
import media.ffmpeg.exec.ExecutionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AudioMerger extends CommandTask {
    public List<TrackState> segments;
    public String outputPath;
    public String inputArgs;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 2:
                    // 第 0 路是整段长度的静音底，其余各路按累计时长延后再混合
                    String command = "-y -i \"" + inputArgs + "\"";
                    String command2 = "";
                    String command3 = "[0]";
                    // outIndex is both the ffmpeg input number and the filter label. It starts at
                    // 1 because input 0 is the base, and it grows only for real inputs, which
                    // keeps the indices consecutive.
                    int outIndex = 1;
                    int delayment = 0;//呈递量
                    //构建输入
                    for (TrackState trackState : segments) {
                        Mp3Info mp3Info = trackState.info;
                        // segments of type 2 only add to the delay of the following inputs
                        if (mp3Info.type == 2) {
                            delayment += mp3Info.duration;
                            continue;
                        }
                        // A track without its own path is read from its source with speed and
                        // volume filters and advances the start by the source duration. A track
                        // with a path is mixed unchanged and advances the start by
                        // getPlayableLength().
                        if (TextUtils.isEmpty(trackState.path)) {
                            command += " -i \"" + mp3Info.path + "\"";

                            // Locale.US keeps a decimal point in the %f values.
                            command2 += String.format(Locale.US, "[%d]adelay=%s|%s,volume=%f,atempo=%f[a%d];",
                                    outIndex,
                                    delayment,
                                    delayment,
                                    trackState.speed,
                                    trackState.volume,
                                    outIndex);

                            delayment += mp3Info.duration;
                        } else {
                            command += " -i \"" + trackState.path + "\"";
                            command2 += String.format("[%d]adelay=%s|%s,volume=1.0[a%d];",
                                    outIndex,
                                    delayment,
                                    delayment,
                                    outIndex);

                            delayment += trackState.getPlayableLength();
                        }
                        command3 += "[a" + outIndex + "]";
                        outIndex++;

                    }
                    // normalize=0：各路在时间上前后相接，amix 默认按路数压低的音量不要
                    command += " -filter_complex " + command2 + command3 + "amix=" + outIndex + ":normalize=0 " + "-loglevel quiet " + outputPath;
                    // Example: a 4000 ms track, a type-2 entry of 1000 and a pathed 3000 ms track
                    // give [1]adelay=0|0 and [2]adelay=5000|5000. outIndex ends at 3, so amix=3
                    // mixes [0][a1][a2]. The local command shadows the inherited field, hence this
                    // copy.
                    AudioMerger.this.command = command;
                    Log.d("MergeAudios2", "cmd::" + command);

                    CommandBuilder.execute(command, new ExecutionCallback() {
                        @Override
                        public void onFinished(long executionId, int returnCode) {
                            if (returnCode == 0) {
                                if (listener != null) {

                                    listener.onComplete(returnCode, "");
                                }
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

    public AudioMerger(String inputArgs, List<TrackState> segments, String cutPrefix, String outPath
            , CommandCallback listener) {
        this.segments = segments;
        this.outputPath = outPath;
        this.listener = listener;
        this.inputArgs = inputArgs;

        new ArrayList<>();
        handler.sendEmptyMessage(2);
    }
}
