/*
 * Handles agreement on the splash dialog: it saves the app version code under "version", starts
 * the SDKs and closes the dialog.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.my.mp3tools.ui.main.SplashActivity;

import app.common.AppHelper;

public class SplashAgreeListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final Dialog dialog;

    public SplashAgreeListener(SplashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The value is stored before initSdks, so it is already written even if initialization
        // throws.
        AppHelper.putSpValue(activity, "version", activity.getVersionCode());
        activity.initSdks();
        dialog.dismiss();
    }
}
