/*
 * Dialog button handler that resets the recording screen's recording for any button, since which
 * is not checked.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.my.mp3tools.ui.main.RecordActivity2;

public class RecordConfirmListener implements DialogInterface.OnClickListener {
    public final RecordActivity2 activity;

    public RecordConfirmListener(RecordActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.resetRecording();
    }
}
