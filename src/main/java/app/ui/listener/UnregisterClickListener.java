/*
 * Opens the account-deletion screen from settings only for a valid logged-in user. Otherwise it
 * shows a cancelable alert that offers to go to login.
 */
package app.ui.listener;

import com.my.mp3tools.R;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.my.biz.MyApplication;
import com.my.mp3tools.ui.main.SettingActivity;
import com.my.mp3tools.ui.main.usercenter.UnregisterActivity;

import app.data.AppInit;
import app.data.entity.UserData;
import app.db.DbManager;
import app.util.AppUtils;
import app.dialog.CustomAlertDialog;

import net.sqlcipher.database.SQLiteDiskIOException;

public final class UnregisterClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public UnregisterClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean ok = false;
        UserData user = null;
        try {
            // With all-files access, the user row is read from the database by AppInit.userId;
            // without it, AppInit's own user record is used.
            if (AppUtils.hasAllFilesAccess(MyApplication.getInstance())) {
                user = DbManager.getInstance().getUserData(AppInit.userId);
            } else {
                user = AppInit.getUserRecord();
            }
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
            user = AppInit.userRecord;
        }

        // A null user leaves ok false and is treated as logged out.
        if (user != null) {
            ok = user.isValid();
        }
        if (ok) {
            // Launch exceptions are printed and swallowed, so in that case the click shows
            // nothing.
            try {
                activity.startActivity(new Intent(activity, UnregisterActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CustomAlertDialog dialog = new CustomAlertDialog((new SettingLoginListener(activity)), activity);
            AlertDialog alertDialog = dialog.dialog;
            // cancelable is set only when the alert was built, but the message is shown either
            // way.
            if (alertDialog != null) {
                dialog.cancelable = true;
                alertDialog.setCancelable(true);
            }
            dialog.showMessage("请先登录后再注销！", activity.getString(R.string.account_go_login));
        }
    }

}
