/*
 * Reflects the volume seek bar in a percent label, in the player and in the activity's volume, and
 * clears ready on release.
 */
package app.ui.listener;

import android.widget.SeekBar;

import com.my.mp3tools.ui.main.AudioCutActivity2;

// SeekBar for volume
public class CutVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final AudioCutActivity2 activity;

    public CutVolumeSeekListener(AudioCutActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.volumeText.setText(progress + "%");
        // The player gets half the stored level: progress 100 plays at 0.5 while volume is saved
        // as 1.0, so the preview is quieter than the stored volume.
        activity.player.setVolume(seekBar.getProgress() / 200f);
        activity.volume = seekBar.getProgress() / 100f;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.volumeText.setText(seekBar.getProgress() + "%");
        activity.player.setVolume(seekBar.getProgress() / 200f);
        activity.volume = seekBar.getProgress() / 100f;
        activity.ready = false;
    }
}
