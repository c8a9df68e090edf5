/*
 * Handles the end of the first command in a cut-then-merge job. On success it starts an
 * AudioMerger over the activity's segments, passing outputPath2, the temp directory and
 * outputPath. The inner callback renames the merged file to drop its extension, deletes
 * outputPath2 and blanks each segment's path. It then either reloads the player or records the
 * export and leaves. Both levels set the activity's ready flag, hide the loading indicator and
 * delete the temp input when usedTempFile is set.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.util.Log;

import app.audio.ffmpeg.AudioMerger;
import app.audio.ffmpeg.CommandCallback;
import app.common.AppHelper;
import app.data.StoragePaths;
import app.player.track.TrackState;
import app.util.StrBuilder;
import app.util.FileUtils;
import com.my.mp3tools.ui.main.AudioCutActivity2;
import com.umeng.analytics.MobclickAgent;

public class CutMergeCallback implements CommandCallback {
    private final AudioCutActivity2 activity;
    /**
     * When true, the result is loaded back into the player; when false, the play count is saved
     * and the export finishes.
     */
    private final boolean mergeAfter;

    public CutMergeCallback(AudioCutActivity2 activity, boolean mergeAfter) {
        this.activity = activity;
        this.mergeAfter = mergeAfter;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onComplete(int cmdResult, String cmdOutput) {
        // Exit code 0 is the only case that starts the merge step.
        if (cmdResult == 0) {

            new AudioMerger(activity.outputPath2, activity.segments, StoragePaths.getTmpDirPath(), activity.outputPath, new CommandCallback() {
                @Override
                public void onProgress(int progress) {
                    String TAG = AudioCutActivity2.TAG;
                    StrBuilder.logValue("progress=", progress, TAG);
                }

                @Override
                public void onComplete(int cmdResult, String cmdOutput) {
                    String TAG = AudioCutActivity2.TAG;
                    Log.d(TAG, "mergeAudios2 returnCode=" + cmdResult + "executeOutput=" + cmdOutput);
                    MobclickAgent.onEvent(activity, "HuaWeiErr", TAG + "cmdResult returnCode: " + cmdResult);

                    // Code 255 clears ready without a toast; every other non-zero code also shows
                    // the unsupported or damaged file message.
                    if (cmdResult == 0) {
                        // 重命名输出文件
                        FileUtils.renameFile(activity.outputPath,
                                FileUtils.getPathWithoutExtension(activity.outputPath));

                        // outputPath is pointed at the renamed file so the player load or the
                        // export below uses the path that now exists.
                        activity.outputPath =
                                FileUtils.getPathWithoutExtension(activity.outputPath);
                        // 删除临时文件
                        FileUtils.deleteIfExists(activity.outputPath2);
                        // Segments whose path is already empty are skipped; the rest are blanked
                        // after merging.
                        for (TrackState item2 : activity.segments) {
                            if (!TextUtils.isEmpty(item2.path)) {
                                item2.replacePath("");
                            }
                        }

                        if (mergeAfter) {
                            activity.player.load(activity.outputPath);
                        } else {

                            // The count is pre-incremented, so the value stored under TAG includes
                            // this export.
                            AppHelper.putSpValue(activity, AudioCutActivity2.TAG, ++activity.playCount);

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
                    // On this path the temp input is removed only after the merge finishes,
                    // because the check at the end of the outer method skips it when cmdResult was
                    // 0.
                    if (activity.usedTempFile)
                        FileUtils.deleteIfExists(activity.inputPath);
                }
            });
        } else if (cmdResult == 255) {
            activity.ready = false;
            activity.hideLoading();
        } else {
            activity.ready = false;
            activity.showToast("操作失败，文件不支持或已损坏");
            activity.hideLoading();
        }
        // For a failed first command the temp input is deleted here, since no merge callback will
        // run.
        if (cmdResult != 0 && activity.usedTempFile)
            FileUtils.deleteIfExists(activity.inputPath);
    }
}
