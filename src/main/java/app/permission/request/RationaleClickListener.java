/*
 * Handles clicks on a rationale dialog: the positive button starts the permission request from
 * whatever hosts the dialog, and any other button reports every requested permission as denied.
 * The host is fixed at construction, preferring the dialog's parent fragment over its activity,
 * and onClick dispatches on the host's runtime type.
 */
package app.permission.request;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.Arrays;

import app.permission.helper.ActivityPermissionHelper;
import app.permission.helper.AppCompatPermissionHelper;
import app.permission.helper.PermissionHelper;

import pub.devrel.easypermissions.RationaleDialogFragment;

/**
 * Dialog click listener
 */
public class RationaleClickListener implements DialogInterface.OnClickListener {
    public Object host;
    public PermissionRequest params;
    public PermissionCallback callback;

    public RationaleClickListener(RationaleDialogFragment callbacks, PermissionRequest params, PermissionCallback callback) {
        // A dialog shown from a fragment sends the request through that fragment, so the result
        // comes back to the fragment rather than its activity.
        this.host = callbacks.getParentFragment() != null ? callbacks.getParentFragment() : callbacks.getActivity();
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only the positive button requests permissions; any other button passes the full list to
        // onPermissionsDenied if a callback is set.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            // AndroidX and platform fragments are unrelated types, so each needs its own branch.
            if (this.host instanceof Fragment) {
                ((Fragment) this.host).requestPermissions(this.params.permissions, this.params.requestCode);
            } else if (host instanceof android.app.Fragment) {
                ((android.app.Fragment) this.host).requestPermissions(this.params.permissions, this.params.requestCode);
            } else if (this.host instanceof Activity) {
                // AppCompatActivity is itself an Activity, so it is told apart here to choose the
                // AppCompat helper.
                PermissionHelper permissionHelper = this.host instanceof AppCompatActivity ? new AppCompatPermissionHelper((AppCompatActivity) this.host) : new ActivityPermissionHelper((Activity) this.host);
                permissionHelper.requestPermissions(this.params.requestCode, this.params.permissions);
            } else {
                // Reached when host is null, that is, when the dialog had neither a parent
                // fragment nor an activity.
                throw new RuntimeException("Host must be an Activity or Fragment!");
            }
        } else if (this.callback != null)
            this.callback.onPermissionsDenied(this.params.requestCode, Arrays.asList(this.params.permissions));
    }
}
