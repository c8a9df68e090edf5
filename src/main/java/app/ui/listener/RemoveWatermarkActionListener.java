/*
 * Dialog callback reached through a ParseResultHolder. The negative option counts one more use of
 * watermark removal and saves it, then broadcasts a request to switch tabs and closes the
 * activity.
 */
package app.ui.listener;

import android.content.Intent;

import app.common.AppHelper;
import app.dialog.DialogCallback;

public class RemoveWatermarkActionListener implements DialogCallback {
    public final ParseCallback.ParseResultHolder holder;

    public RemoveWatermarkActionListener(ParseCallback.ParseResultHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPositive() {

    }

    @Override
    public void onNegative() {
        // The pre-increment updates the field first, so a count of 3 is stored as 4 under the key
        // "RemoveWatermarkActivity".
        AppHelper.putSpValue(this.holder.outer.activity, "RemoveWatermarkActivity", ++this.holder.outer.activity.useCount);
        Intent updateIntent = new Intent();
        updateIntent.setAction("com.my.mp3tools.switch_tab");
        this.holder.outer.activity.sendBroadcast(updateIntent);
        this.holder.outer.activity.finish();
    }
}
