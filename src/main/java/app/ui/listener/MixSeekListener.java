/*
 * Turns the mix screen's volume slider into a gain factor, stores both the raw progress and the
 * factor on the activity, and shows the factor as text such as "1.50X".
 */
package app.ui.listener;

import android.widget.SeekBar;

import com.my.mp3tools.ui.main.MixSettingActivity;

import java.text.DecimalFormat;
import java.util.Objects;

public class MixSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MixSettingActivity activity;

    public MixSeekListener(MixSettingActivity activity) {
        this.activity = activity;
    }

    private void adjustVolume(SeekBar seekBar, int progress) {
        this.activity.mProgress = progress;
        // Two decimals are always shown, so a factor of 1.0 appears as "1.00X".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        MixSettingActivity activity = this.activity;
        int mProgress = activity.mProgress;
        Objects.requireNonNull(activity);
        float volume = 1.0f;
        // Progress 50 is unity; each step above adds 0.06 (75 gives 2.5, 100 gives 4.0), each step
        // below removes 0.02 (25 gives 0.5, 0 gives 0.0).
        if (mProgress != 50) {
            if (mProgress > 50) {
                volume += 0.06f * ((float) (mProgress - 50));
            } else {
                volume -= 0.02f * ((float) (50 - mProgress));
            }
        }
        activity.mVolume = volume;
        this.activity.mValueTv.setText(decimalFormat.format(this.activity.mVolume) + "X");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        adjustVolume(seekBar, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
