/*
 * Requests runtime permissions for an AppCompatActivity through ActivityCompat.requestPermissions;
 * RationaleClickListener picks this helper whenever its host is an AppCompatActivity.
 */
package app.permission.helper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class AppCompatPermissionHelper extends AppCompatActivityHelper<AppCompatActivity> {


    public AppCompatPermissionHelper(AppCompatActivity target) {
        super(target);
    }

    @Override
    public void requestPermissions(int requestCode, @NonNull String... perms) {
        ActivityCompat.requestPermissions(this.target, perms, requestCode);
    }
}
