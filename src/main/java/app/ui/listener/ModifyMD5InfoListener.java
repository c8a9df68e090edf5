/*
 * Clears the video view's background to transparent once the first video frame has rendered, so
 * the picture shows instead of the background set earlier.
 */
package app.ui.listener;

import android.graphics.Color;
import android.media.MediaPlayer;

import com.my.mp3tools.ui.main.ModifyMD5Activity;

import java.util.Objects;

public final class ModifyMD5InfoListener implements MediaPlayer.OnInfoListener {
    public final ModifyMD5Activity activity;

    public ModifyMD5InfoListener(ModifyMD5Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onInfo(MediaPlayer player, int what, int extra) {
        ModifyMD5Activity activity = this.activity;
        Objects.requireNonNull(activity);
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            activity.videoView.setBackgroundColor(Color.TRANSPARENT);
        }
        // Returning true marks every info event as handled, including those other than rendering
        // start.
        return true;
    }
}
