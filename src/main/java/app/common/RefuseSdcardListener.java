/*
 * Click handler for the decline button of the storage-permission prompt; all it does is ask the
 * owning PermissionActivity to continue with its next permission.
 */
package app.common;

import android.view.View;

import com.my.mp3tools.ui.main.permission.PermissionActivity;

/**
 * 存储权限提示框里点“不同意”：不再申请这一项（refuse_sdcard 已记下），转到下一项权限
 */
public class RefuseSdcardListener implements View.OnClickListener {

    public final PermissionActivity activity;

    public RefuseSdcardListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moveToNextPermission();
    }
}
