/*
 * Alert-dialog action for the settings screen: confirming opens the login screen from settings,
 * and cancelling does nothing.
 */
package app.ui.listener;

import com.my.mp3tools.ui.login.LoginActivity;
import com.my.mp3tools.ui.main.SettingActivity;

import app.dialog.CustomAlertDialog;

public class SettingLoginListener implements CustomAlertDialog.DialogAction {
    public final SettingActivity activity;

    public SettingLoginListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        LoginActivity.start(this.activity);
    }

    @Override
    public void onCancel() {

    }
}
