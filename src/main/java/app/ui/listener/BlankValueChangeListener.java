/*
 * Stores the number picker's value as the activity's minutes. On the first change it also enables
 * the confirm button and restyles it.
 */
package app.ui.listener;

import android.widget.NumberPicker;

import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.AudioBlankActivity;

public class BlankValueChangeListener implements NumberPicker.OnValueChangeListener {
    public final AudioBlankActivity activity;

    public BlankValueChangeListener(AudioBlankActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        activity.minutes = newVal;
        // pending becomes true on the first change, so later changes only update minutes and the
        // button is set up once.
        if (!activity.pending) {
            activity.confirmButton.setEnabled(true);
            activity.confirmButton.setBackgroundResource(R.drawable.btn_light_blue);
            activity.pending = true;
        }
    }
}
