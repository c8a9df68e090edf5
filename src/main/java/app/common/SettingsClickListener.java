/*
 * Handles the settings button of a permission dialog. For storage, detected by 存储 in the
 * permission text, it starts a new request for MANAGE_EXTERNAL_STORAGE whose outcome goes to a
 * SdcardPermissionListener. For any other permission it reports choice 1 and opens this app's
 * system details page, where the user can grant the permission by hand.
 */
package app.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import d.j.a.c0;

public class SettingsClickListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final String permission;
    public final PermissionResultCallback listener;

    public SettingsClickListener(Context context, String permission, PermissionResultCallback listener) {
        this.context = context;
        this.permission = permission;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context fcontext = context;
        String fpermission = permission;
        PermissionResultCallback flistener = listener;
        // The storage branch never calls onDialogChoice; the callback hears back only through the
        // permission result.
        if (fpermission.contains("存储")) {
            c0 request = new c0(fcontext);
            request.b("android.permission.MANAGE_EXTERNAL_STORAGE");
            request.c(new SdcardPermissionListener(fcontext, flistener));

        } else {
            listener.onDialogChoice(1);
            Intent intent = new Intent();
            // Needed because the stored context need not be an Activity, and starting an activity
            // from a non-Activity context without this flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", fcontext.getPackageName(), null);
            intent.setData(uri);
            fcontext.startActivity(intent);
        }
    }
}
