/*
 * Applies the loop checkbox to the recording screen's playback by setting looping on the
 * MediaPlayer inside the activity's player wrapper.
 */
package app.ui.listener;

import android.media.MediaPlayer;
import android.widget.CompoundButton;

import media.AudioPlayer;
import com.my.mp3tools.ui.main.RecordActivity3;

public final class RecordLoopListener implements CompoundButton.OnCheckedChangeListener {
    public final RecordActivity3 activity;

    public RecordLoopListener(RecordActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean flag) {
        RecordActivity3 activity = this.activity;
        // activity.player, its AudioPlayer and the MediaPlayer may each be null before playback is
        // set up; if any is missing, the toggle is dropped here.
        if (activity.player != null) {
            AudioPlayer audioPlayer = activity.player.player;
            if (audioPlayer != null) {
                MediaPlayer mediaPlayer = audioPlayer.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.setLooping(flag);
                }
            }
        }
    }
}
