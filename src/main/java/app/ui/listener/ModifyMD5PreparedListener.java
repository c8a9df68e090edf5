/*
 * Once the video is prepared, it records the video's duration as the activity's end position and
 * shows it formatted in the second title text.
 */
package app.ui.listener;

import android.media.MediaPlayer;

import app.util.MediaUtil;
import com.my.mp3tools.ui.main.ModifyMD5Activity;

public final class ModifyMD5PreparedListener implements MediaPlayer.OnPreparedListener {
    public final ModifyMD5Activity activity;

    public ModifyMD5PreparedListener(ModifyMD5Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        // VideoView reports duration in milliseconds and only has a valid value after preparation,
        // which is why it is read here.
        this.activity.endPosition = this.activity.videoView.getDuration();
        this.activity.titleText2.setText(MediaUtil.formatDuration(this.activity.videoView.getDuration()));
    }
}
