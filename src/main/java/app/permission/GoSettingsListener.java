/*
 * Handles the positive button of the settings dialog. It opens the app's settings page through
 * AppUtils, then, if a callback exists, passes the permission list and false to it right away,
 * without waiting for the user to come back from settings.
 */
package app.permission;

import android.content.Context;
import android.content.DialogInterface;

import app.util.AppUtils;

import d.j.a.f_2;

import java.util.List;

public class GoSettingsListener implements DialogInterface.OnClickListener{
    public final Context context;
    public final f_2 callback;
    public final List permissions;

    public GoSettingsListener(PermissionRequester requester, Context context , f_2 callback, List permissions) {
        this.context = context;
        this.callback = callback;
        this.permissions = permissions;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.openAppSettings(this.context);
        if (this.callback != null) {
            this.callback.a(this.permissions, false);
        }
    }
}
