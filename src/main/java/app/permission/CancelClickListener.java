/*
 * Handles the cancel button of the settings dialog. If a callback was given, it passes the
 * permission list and false to the callback's a method; with a null callback it does nothing.
 */
package app.permission;

import android.content.DialogInterface;

import d.j.a.f_2;

import java.util.List;

/**
 *  点击取消事件
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public final f_2 callback;
    public final List permissions;

    public CancelClickListener(PermissionRequester requester, f_2 callback, List permissions) {
        this.callback = callback;
        this.permissions = permissions;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.callback != null) {
            this.callback.a(this.permissions, false);
        }
    }
}
