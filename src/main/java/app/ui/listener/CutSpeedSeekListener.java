/*
 * Maps the speed seek bar to a playback rate. The rate is shown as text, applied to the player and
 * stored on the activity. Releasing the bar also clears ready.
 */
package app.ui.listener;

import android.widget.SeekBar;

import com.my.mp3tools.ui.main.AudioCutActivity2;

// SeekBar for speed
public class CutSpeedSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final AudioCutActivity2 activity;

    public CutSpeedSeekListener(AudioCutActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is in hundredths of the rate, so 150 becomes 1.50 and is shown as x1.50.
        float speed = progress / 100f;
        activity.speedText.setText(String.format("x%.2f", speed));
        activity.player.setSpeed(speed);
        activity.speed = speed;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        float speed = seekBar.getProgress() / 100f;
        activity.speedText.setText(String.format("x%.2f", speed));
        activity.player.setSpeed(speed);
        activity.speed = speed;
        activity.ready = false;
    }
}
