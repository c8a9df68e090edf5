/*
 * Seeks the player when the user releases the seek bar, scaling the bar position to the current
 * audio's duration.
 */
package app.ui.listener;

import android.widget.SeekBar;

import com.my.mp3tools.ui.main.AudioCutActivity2;

public class CutSeekStopListener implements SeekBar.OnSeekBarChangeListener {

    private final AudioCutActivity2 activity;

    public CutSeekStopListener(AudioCutActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean
            fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            // Multiplying before dividing keeps precision: progress 50 of max 100 on a duration of
            // 240000 gives 120000. Any exception is printed and the seek is skipped.
            long target = seekBar.getProgress() * activity.currentAudio.duration / seekBar.getMax();
            activity.player.seekTo((int) target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
