/*
 * Calls startCover(false) on the activity for any click, regardless of which view is passed.
 */
package app.ui.listener;

import android.view.View;

import com.my.mp3tools.ui.main.RecordActivity2;

public class RecordStartClickListener implements View.OnClickListener {

    private final RecordActivity2 activity;

    public RecordStartClickListener(RecordActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startCover(false);
    }
}
