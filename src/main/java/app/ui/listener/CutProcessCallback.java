/*
 * Handles the end of a single cut command. It shows progress as a message. On success it renames
 * the output to drop its extension, shows the new duration, then either reloads the player or
 * records the export and leaves. Every outcome hides the loading indicator and removes the temp
 * input if one was used.
 */
package app.ui.listener;

import app.audio.ffmpeg.CommandCallback;
import app.common.AppHelper;
import app.util.StrBuilder;
import app.util.FileUtils;
import app.util.MediaUtil;
import com.my.mp3tools.ui.main.AudioCutActivity2;
import com.umeng.analytics.MobclickAgent;

public class CutProcessCallback implements CommandCallback {
    private final AudioCutActivity2 activity;
    private final boolean mergeAfter;

    public CutProcessCallback(AudioCutActivity2 activity, boolean mergeAfter) {
        this.activity = activity;
        this.mergeAfter = mergeAfter;
    }

    @Override
    public void onProgress(int progress) {
        String TAG = AudioCutActivity2.TAG;
        StrBuilder.logValue("progress", progress, TAG);
        activity.showMessage("处理中" + progress);
    }

    @Override
    public void onComplete(int cmdResult, String cmdOutput) {
        String TAG = AudioCutActivity2.TAG;
        MobclickAgent.onEvent(activity, "HuaWeiErr", TAG + "cmdResult returnCode: " + cmdResult);
        // Code 0 is success; 255 fails without a toast, and any other code shows the unsupported
        // or damaged file message.
        if (cmdResult == 0) {
            FileUtils.renameFile(activity.outputPath,
                    FileUtils.getPathWithoutExtension(activity.outputPath));

            activity.outputPath =
                    FileUtils.getPathWithoutExtension(activity.outputPath);

            // The duration is read from the renamed path, so the rename must come first.
            activity.durationText.setText(
                    MediaUtil.formatDuration(MediaUtil.getDuration(activity.outputPath)));

            if (mergeAfter) {
                activity.player.load(activity.outputPath);
            } else {

                AppHelper.putSpValue(activity,
                        TAG, ++activity.playCount);

                activity.exportAndGoHome();

            }
            activity.ready = true;

        } else if (cmdResult == 255) {
            activity.ready = false;
        } else {
            activity.ready = false;
            activity.showToast("操作失败，文件不支持或已损坏");
        }
        activity.hideLoading();
        // Runs whatever the result code, after loading is hidden.
        if (activity.usedTempFile)
            FileUtils.deleteIfExists(activity.inputPath);
    }
}
