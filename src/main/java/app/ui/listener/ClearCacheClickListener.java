/*
 * Opens a confirmation dialog titled for clearing the cache and passes it a LogoutActionListener,
 * built on the settings activity, as the action to run.
 */
package app.ui.listener;

import android.view.View;

import com.my.mp3tools.ui.main.SettingActivity;

import app.common.AppHelper;

public final class ClearCacheClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public ClearCacheClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppHelper.showConfirmDialog(activity, "清除缓存", "清除缓存文件", new LogoutActionListener(activity));
    }

}
