/*
 * Click handler that gives a button on the watermark-removal screen the same effect as the system
 * Back key, by calling the activity's onBackPressed.
 */
package app.ui.listener;

import android.view.View;

import com.my.mp3tools.ui.main.RemoveWatermarkActivity;

public final class BackClickListener implements View.OnClickListener {

    public final RemoveWatermarkActivity activity;

    public BackClickListener(RemoveWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }

}
