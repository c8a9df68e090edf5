/*
 * Dismisses the recording screen's current dialog on click, so activity.dialog must be set before
 * a click can arrive.
 */
package app.ui.listener;

import android.view.View;

import com.my.mp3tools.ui.main.RecordActivity2;

public class DismissClickListener implements View.OnClickListener {
    public final RecordActivity2 activity;

    public DismissClickListener(RecordActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
