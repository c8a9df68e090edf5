/*
 * Dialog callback for the recorder screen: the negative option pauses the timer and then resets
 * the recording, and the positive option does nothing.
 */
package app.ui.listener;

import app.dialog.DialogCallback;
import com.my.mp3tools.ui.main.AudioRecorderActivity;

public class RecordActionListener implements DialogCallback {
    public final AudioRecorderActivity activity;

    public RecordActionListener(AudioRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {

    }

    @Override
    public void onNegative() {
        this.activity.pauseTimer();
        this.activity.resetRecording();
    }
}
