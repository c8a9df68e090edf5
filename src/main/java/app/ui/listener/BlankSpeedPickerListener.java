/*
 * Turns the speed picker's selected index into a millisecond delay and unlocks the confirm button
 * on the first change while nothing is pending.
 */
package app.ui.listener;

import android.widget.NumberPicker;

import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.AudioBlankActivity;

public class BlankSpeedPickerListener implements NumberPicker.OnValueChangeListener {
    private final AudioBlankActivity activity;

    public BlankSpeedPickerListener(AudioBlankActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // newVal is an index into delayLabels, not the delay itself, so the label text must parse
        // as an integer; a label of "500" yields 500.
        activity.milliseconds = Integer.parseInt(activity.delayLabels[newVal]);
        if (!activity.pending) {
            activity.confirmButton.setEnabled(true);
            activity.confirmButton.setBackgroundResource(R.drawable.shape_primary);
            activity.pending = true;
        }
    }
}
