/*
 * Implements methods a, b and c of d.j.a.e_2 to choose what the user sees when permissions are
 * requested. In a, a permission whose flag in shared preferences is already 1 leads to a dialog
 * that sends the user to app settings. Otherwise each permission is marked with 1, and a rationale
 * dialog offers retry or deny. The rationale text is kept in a field between calls, rebuilt only
 * while empty, and cleared by c. b forwards all its arguments to d.j.a.d_2.b.
 */
package app.permission;

import com.my.mp3tools.R;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.biz.MyApplication;

import d.j.a.f_2;
import d.j.a.h_2;

import app.common.AppHelper;
import app.ui.base.MainThreadHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *    用户触发请求权限
 */
public final class PermissionRequester implements d.j.a.e_2, MainThreadHolder {

    public String rationale = null;

    @Override
    public void a(@NonNull Activity activity, @NonNull List<String> permissions, @Nullable f_2 callback) {
        // Permissions are checked in list order. The first one whose stored flag is 1 shows the
        // settings dialog and returns. Any earlier permission with flag 0 has already been set to
        // 1, so for [A(0), B(1)] the code marks A and then stops at B.
        for (String permssion : permissions) {
            int n = (int) AppHelper.getSpValue(MyApplication.getInstance(), permssion, 0);
            if (n == 1) {
                String desc = d.h.a.a.b.b_2.K(activity, d.h.a.a.b.b_2.N(activity, permissions));
                String rationaleFmt = "我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的{}。";
                this.rationale = rationaleFmt.replace("{}", desc);
                new AlertDialog.Builder(activity).setTitle("需要权限")
                        .setMessage(this.rationale)
                        .setPositiveButton("前往", new GoSettingsListener(this,activity, callback,permissions))
                        .setNegativeButton("取消", new CancelClickListener(this, callback, permissions))
                        .show();
                return;
            } else {
                // Marking the flag sends a later call for the same permission into the settings
                // branch above.
                AppHelper.putSpValue(MyApplication.getInstance(), permssion, 1);
            }
        }
        // reqPerms keeps only the permissions for which h_2.c returns false. The deny button
        // reports this filtered list, while retry requests the full list again.
        ArrayList<String> reqPerms = new ArrayList(permissions.size());
        Iterator iter = permissions.iterator();
        while (iter.hasNext()) {
            String permission = (String) iter.next();
            if (!h_2.c(activity, permission)) {
                reqPerms.add(permission);
            }
        }
        // The rationale is rebuilt only while empty, so text set by an earlier call stays until c
        // resets it to null. Only the first entry of reqPerms picks the suffix; for example,
        // CAMERA first appends 用于拍照.
        if (TextUtils.isEmpty(this.rationale)) {
            String desc = d.h.a.a.b.b_2.K(activity, d.h.a.a.b.b_2.N(activity, reqPerms));
            String permission1 = (String) reqPerms.get(0);
            switch (permission1) {
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    desc += "用于选择文件,存储导出作品";
                    break;
                case Manifest.permission.CAMERA:
                    desc += "用于拍照";
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    desc += "用于录制音频";
                    break;
                default:
                    break;
            }
            this.rationale = desc;
        }

        // The dialog is not cancelable, so it ends only through the retry or deny button.
        new AlertDialog.Builder(activity).setTitle(R.string.permission_title)
                .setMessage(this.rationale).setCancelable(false)
                .setPositiveButton(R.string.permission_retry, new RetryRequestListener(this, activity, permissions, callback))
                .setNegativeButton(R.string.permission_deny, new DenyClickListener(callback, reqPerms))
                .show();
    }

    @Override
    public void b(Activity activity, List list, List list1, boolean b, f_2 permissionCallback) {
        d.j.a.d_2.b(this, activity, list, list1, b, permissionCallback);
    }

    @Override
    public void c(@NonNull Activity activity, @NonNull List<String> list, boolean b, @Nullable f_2 permissionCallback) {
        this.rationale = null;
    }
}
