/*
 * Closes the settings screen by finishing its activity when the bound view is clicked.
 */
package app.ui.listener;

import android.view.View;

import com.my.mp3tools.ui.main.SettingActivity;

public final class CloseClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public CloseClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
