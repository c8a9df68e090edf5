/*
 * Generic base that stores the host a permission request is made from; each subclass decides how
 * requestPermissions reaches the platform.
 */
package app.permission.helper;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract  class PermissionHelper<T> {
    public T target;

    public PermissionHelper(@NonNull T target) {
        this.target = target;
    }

    public abstract void requestPermissions(int requestCode, @NonNull String... perms);
}
