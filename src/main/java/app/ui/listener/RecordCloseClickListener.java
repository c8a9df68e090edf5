/*
 * Close-button handler on the recording screen: it dismisses the activity's dialog if one exists
 * and then calls startCover(false) in either case.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;

import com.my.mp3tools.ui.main.RecordActivity3;

public class RecordCloseClickListener implements View.OnClickListener {
    public final RecordActivity3 activity;

    public RecordCloseClickListener(RecordActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog dialog = this.activity.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.activity.startCover(false);
    }
}
