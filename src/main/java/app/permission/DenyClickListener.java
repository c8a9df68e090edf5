/*
 * Handles the deny button of the rationale dialog. It dismisses the dialog first, then, if a
 * callback was given, passes the permission list and false to its a method. PermissionRequester
 * hands this listener its filtered list, not the full request.
 */
package app.permission;

import android.content.DialogInterface;

import d.j.a.f_2;

import java.util.List;

/**
 *   拒绝时通知回调
 */
public final  class DenyClickListener implements DialogInterface.OnClickListener {
    public  final f_2 callback;
    public final List permissions;

    public DenyClickListener(f_2 callback, List permissions) {

            this.callback = callback;
            this.permissions = permissions;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        f_2 currentCallback = this.callback;
        List currentPermissions = this.permissions;
        dialog.dismiss();
        if (currentCallback != null) {
             currentCallback.a(currentPermissions, false);
        }

    }
}
