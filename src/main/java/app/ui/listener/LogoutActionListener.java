/*
 * Carries out logout when the settings screen's dialog reports its negative choice; the positive
 * choice does nothing. The negative path clears the stored user and announces it by broadcast. It
 * then wipes the configuration, temp and cache folders and re-initialises the database for the
 * logged-out user.
 */
package app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import app.common.AppHelper;
import app.data.AppInit;
import app.data.StoragePaths;
import app.db.DbManager;
import app.dialog.DialogCallback;
import app.util.FileUtils;
import com.my.mp3tools.ui.main.SettingActivity;

import java.util.Objects;

public class LogoutActionListener implements DialogCallback {
    public final SettingActivity activity;

    public LogoutActionListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {

    }

    @Override
    public void onNegative() {
        Objects.requireNonNull(AppInit.getInstance());
        // userId is static on AppInit; zero is set before saving, so both the saved state and the
        // later database init see the logged-out id.
        AppInit.userId = 0L;
        AppInit.getInstance().saveUserId();
        Intent unregisterIntent = new Intent();
        unregisterIntent.setAction("mp3tools_user_unregister");
        this.activity.sendBroadcast(unregisterIntent);
        FileUtils.deletePath(StoragePaths.getConfDirPath());
        FileUtils.deletePath(StoragePaths.getTmpDirPath());
        Context context = this.activity;
        AppHelper.deleteRecursive(context.getCacheDir());
        // The external cache is cleared only while external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            AppHelper.deleteRecursive(context.getExternalCacheDir());
        }
        String confDirPath = StoragePaths.getConfDirPath();
        Objects.requireNonNull(AppInit.getInstance());
        // This runs after the conf folder was deleted, so DbManager is re-initialised in an
        // emptied folder; the second argument is userId as text, "0" here.
        DbManager.init(confDirPath, "" + AppInit.userId);
    }
}
