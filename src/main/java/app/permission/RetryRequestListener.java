/*
 * Handles the retry button of the rationale dialog. It copies its fields into locals and dismisses
 * the dialog. It then passes the activity, the full permission list, the requester and the
 * callback to PermissionFragment.a to start the request again.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;

import com.hjq.permissions.PermissionFragment;

import d.j.a.f_2;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 重新发起权限请求
 */
public final  class RetryRequestListener implements DialogInterface.OnClickListener {

    public final PermissionRequester requester;
    public final   Activity activity;
    public final   List permissions;
    public final  f_2 callback;

    public RetryRequestListener( PermissionRequester requester, Activity activity, List permissions, f_2 callback) {
            this.requester = requester;
            this.activity = activity;
            this.permissions = permissions;
            this.callback = callback;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
         PermissionRequester currentRequester = this.requester;
         Activity currentActivity = this.activity;
         List currentPermissions = this.permissions;
         f_2 currentCallback = this.callback;
        dialog.dismiss();
        // A fresh ArrayList is passed, so the fragment gets its own list and not the one this
        // listener holds.
        PermissionFragment.a(currentActivity, new ArrayList(currentPermissions), currentRequester, currentCallback);
    }
}
