/*
 * Saves a recording when the save button is pressed. It names the work after a timestamp, pauses
 * and merges the recorded segments, and converts the raw file to MP3 in the temp directory. The
 * MP3 is then copied into the works directory and recorded in the database. An Mp3Info built from
 * the config opens the mixing screen, and the dialog and this activity are closed. All steps run
 * in order on the calling thread.
 */
package app.ui.listener;

import android.view.View;

import app.common.AppHelper;
import app.data.AppInit;
import app.data.StoragePaths;
import app.db.DbManager;
import app.util.StrBuilder;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.MediaUtil;
import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.AudioMixActivity;
import com.my.mp3tools.ui.main.RecordActivity2;
import com.my.mylib.player.bean.Mp3Info;

public class RecordActivity2SaveClickListener implements View.OnClickListener {

    private final RecordActivity2 activity;

    public RecordActivity2SaveClickListener(RecordActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing unless canPlay is set.
        if (!activity.canPlay) return;

        // The temporary .pcm path, the temporary .mp3 and the final file all reuse this timestamp
        // name, so it must be set first.
        activity.converterConfig.setName(DateUtils.getTimestamp());
        activity.converterConfig.setFormat(".pcm");
        activity.converterConfig.setAction(11);
        activity.converterConfig.setPath(StoragePaths.getTmpDirPath());
        // This .pcm path is in place while the segments are merged and is replaced by the .mp3
        // path below.
        activity.outputPath = StrBuilder.buildPath(
                activity.converterConfig,
                new StringBuilder().append(StoragePaths.getTmpDirPath())
                        .append(activity.converterConfig.getName()));

        activity.pauseRecording();
        activity.mergeSegments();
        activity.converterConfig.setFormat(".mp3");
        activity.outputPath = StoragePaths.getTmpDirPath()
                + activity.converterConfig.getName()
                + ".mp3";
        // This duration is read before conversion and is read again once the MP3 has been written.
        activity.converterConfig.setDuration(MediaUtil.getDuration(activity.outputPath));
        activity.converterConfig.setPath(StoragePaths.getWorksDirPath());
        activity.converterConfig.setDescription(activity.getString(R.string.str_record));
        // Conversion writes the temp MP3 that the duration read and the copy below depend on.
        AppHelper.convertAudio(activity.getRawFilePath(), activity.outputPath);
        activity.converterConfig.setDuration(MediaUtil.getDuration(activity.outputPath));
        // The final name is the timestamp plus the format, now .mp3, in the works directory; the
        // temp copy is deleted afterwards.
        FileUtils.copyFile(activity.outputPath,
                StoragePaths.getWorksDirPath()
                        + activity.converterConfig.getName()
                        + activity.converterConfig.getFormat());
        FileUtils.deleteFile(activity.outputPath);
        DbManager.getInstance().saveWork(activity.converterConfig);
        Mp3Info mp3Info = new Mp3Info();
        mp3Info.fileName = activity.converterConfig.getFileName();
        mp3Info.path = activity.converterConfig.getFullPath();
        mp3Info.author = AppInit.getUserRecord().getName();
        mp3Info.duration = activity.converterConfig.getDuration();
        // playCount is stored as it is, without incrementing.
        AppHelper.putSpValue(activity, RecordActivity2.TAG, activity.playCount);
        AudioMixActivity.launch(activity, mp3Info);
        activity.dialog.dismiss();
        activity.finish();
    }
}
