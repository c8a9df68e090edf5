/*
 * Listener for permission results that extends the platform result callback with lists of granted
 * and denied permissions per request code.
 */
package app.permission.request;

import androidx.core.app.ActivityCompat;

import java.util.List;

public interface PermissionCallback extends ActivityCompat.OnRequestPermissionsResultCallback {

    void onPermissionsGranted(int requestCode, List<String> granted);
    void onPermissionsDenied(int requestCode, List<String> denied);
}
