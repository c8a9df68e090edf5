/*
 * Requests runtime permissions for a plain Activity by passing the stored target to
 * ActivityCompat.
 */
package app.permission.helper;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

public class ActivityPermissionHelper extends ActivityHelper<Activity> {

    public ActivityPermissionHelper(Activity target) {
        super(target);
    }

    @Override
    public void requestPermissions(int requestCode, @NonNull String... perms) {
        // ActivityCompat takes the permissions before the request code, the reverse of this
        // method's parameter order.
        ActivityCompat.requestPermissions(this.target, perms, requestCode);
    }
}
