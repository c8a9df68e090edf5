/*
 * Login prompt callback for the watermark-removal screen: the second choice opens the login screen
 * from that activity, and the first choice does nothing.
 */
package app.ui.listener;

import com.my.mp3tools.ui.login.LoginActivity;
import com.my.mp3tools.ui.main.RemoveWatermarkActivity;

import app.dialog.LoginDialog;

public class LoginActionListener implements LoginDialog.LoginListener {
    public final RemoveWatermarkActivity activity;

    public LoginActionListener(RemoveWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirst() {

    }

    @Override
    public void onSecond() {
        LoginActivity.start(this.activity);
    }
}
