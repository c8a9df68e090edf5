/*
 * Saves a recording when the save button is pressed. It names it after a timestamp, merges the
 * recorded segments, and converts the raw file to MP3 in the temp directory. The MP3 is copied
 * into the works directory and stored in the database. The result is handed to the mixing screen
 * as an Mp3Info, and the dialog and activity are closed. Each step depends on the one before it
 * and runs on the calling thread.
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
import com.my.mp3tools.ui.main.RecordActivity3;
import com.my.mylib.player.bean.Mp3Info;

public class RecordActivity3SaveClickListener implements View.OnClickListener {

    private final RecordActivity3 activity;

    public RecordActivity3SaveClickListener(RecordActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing unless canPlay is set.
        if (!this.activity.canPlay) return;

        // The temporary .pcm path, the temporary .mp3 and the saved file share this timestamp
        // name, so it is set before any path is built.
        activity.converterConfig.setName(DateUtils.getTimestamp());
        activity.converterConfig.setFormat(".pcm");
        activity.converterConfig.setAction(11);
        activity.converterConfig.setPath(StoragePaths.getTmpDirPath());
        // This .pcm outputPath is in place while the segments are merged and is then replaced by
        // the .mp3 path below.
        activity.outputPath = StrBuilder.buildPath(
                activity.converterConfig,
                new StringBuilder().append(StoragePaths.getTmpDirPath())
                        .append(activity.converterConfig.getName()));

        // Pause recording and merge all audio segments
        activity.pauseRecording();
        RecordActivity3.mergeSegments(this.activity);

        // Convert PCM to MP3
        activity.converterConfig.setFormat(".mp3");
        activity.outputPath = StoragePaths.getTmpDirPath() + activity.converterConfig.getName() + ".mp3";
        // This duration is read before conversion and is overwritten once the MP3 exists.
        activity.converterConfig.setDuration(MediaUtil.getDuration(activity.outputPath));
        activity.converterConfig.setPath(StoragePaths.getWorksDirPath());
        activity.converterConfig.setDescription(activity.getString(R.string.str_record));
        // Conversion writes the temp MP3 that the next duration read and the copy depend on.
        AppHelper.convertAudio(activity.getRawFilePath(), activity.outputPath);
        activity.converterConfig.setDuration(MediaUtil.getDuration(activity.outputPath));

        // Save the final file and clean up
        FileUtils.copyFile(activity.outputPath,
                StoragePaths.getWorksDirPath() + activity.converterConfig.getName() + activity.converterConfig.getFormat());
        // The temp MP3 is deleted after the copy; the saved work uses the works directory path set
        // above.
        FileUtils.deleteFile(activity.outputPath);
        DbManager.getInstance().saveWork(activity.converterConfig);

        // Prepare Mp3Info to pass to the mixing activity
        Mp3Info mp3Info = new Mp3Info();
        mp3Info.fileName = activity.converterConfig.getFileName();
        mp3Info.path = activity.converterConfig.getFullPath();
        mp3Info.author = AppInit.getUserRecord().getName();
        mp3Info.duration = activity.converterConfig.getDuration();

        // Launch mixing activity
        AppHelper.putSpValue(activity, RecordActivity3.TAG, activity.playCount);
        AudioMixActivity.launch(activity, mp3Info);
        activity.dialog.dismiss();
        activity.finish();
    }
}
