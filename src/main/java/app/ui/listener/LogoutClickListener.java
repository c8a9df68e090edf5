/*
 * Logs the user out by zeroing the stored user id, showing a long toast and sending the unregister
 * action for the mine page.
 */
package app.ui.listener;

import android.view.View;
import android.widget.Toast;

import com.my.mp3tools.ui.main.SettingActivity;

import app.data.AppInit;
import app.ui.mine.MineFragment;

public final class LogoutClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The id is cleared before saveUserId so that the saved value is 0.
        AppInit.userId = 0L;
        AppInit.getInstance().saveUserId();
        Toast.makeText(activity, "退出登录成功", Toast.LENGTH_LONG).show();
        MineFragment.sendAction("mp3tools_user_unregister");
    }

}
