/*
 * Applies the volume seek bar as a gain: it shows the value as a percent, stores it in gainLevel
 * and sets it on the player. Releasing the bar also clears ready.
 */
package app.ui.listener;

import android.widget.SeekBar;

import com.my.mp3tools.ui.main.RecordActivity3;

public class RecordVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final RecordActivity3 activity;

    public RecordVolumeSeekListener(RecordActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.timeText3.setText(progress + "%");
        // Progress maps directly to gain, so 80 becomes 0.8 and is applied unchanged to the
        // player.
        activity.gainLevel = seekBar.getProgress() / 100f;
        activity.player.setVolume(activity.gainLevel);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.timeText3.setText(seekBar.getProgress() + "%");
        activity.gainLevel = seekBar.getProgress() / 100f;
        activity.player.setVolume(activity.gainLevel);
        activity.ready = false;
    }
}
