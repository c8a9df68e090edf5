/*
 * Dialog callback for the more-tools screen. The positive button does nothing, while the negative
 * one broadcasts the switch_tab action and closes the screen.
 */
package app.ui.listener;

import android.content.Intent;

import com.my.mp3tools.ui.main.MoreToolsActivity;

import app.dialog.DialogCallback;

public class MoreToolsCallback implements DialogCallback {

    public final MoreToolsActivity activity;

    public MoreToolsCallback(MoreToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {

    }

    @Override
    public void onNegative() {
        Intent intent = new Intent();
        intent.setAction("com.my.mp3tools.switch_tab");
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
