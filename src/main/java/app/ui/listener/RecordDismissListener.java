/*
 * Click handler that dismisses the recording screen's dialog; unlike the close handler, it expects
 * activity.dialog to be set already.
 */
package app.ui.listener;

import android.view.View;

import com.my.mp3tools.ui.main.RecordActivity3;

public class RecordDismissListener implements View.OnClickListener {
    public final RecordActivity3 activity;

    public RecordDismissListener(RecordActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
    }
}
