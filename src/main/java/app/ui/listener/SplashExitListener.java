/*
 * Exit button handler for the splash dialog that ends the whole process with status 0 through
 * System.exit.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.my.mp3tools.ui.main.SplashActivity;

public class SplashExitListener implements View.OnClickListener {
    public final Dialog dialog;

    public SplashExitListener(SplashActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        System.exit(0);
        dialog.dismiss();
    }
}
