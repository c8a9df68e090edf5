/*
 * Resets the recording when the retry dialog is clicked, whichever button id is passed.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.my.mp3tools.ui.main.RecordActivity3;

public class RecordRetryDialogListener implements DialogInterface.OnClickListener {
    private final RecordActivity3 activity;

    public RecordRetryDialogListener(RecordActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.resetRecord();
    }
}
