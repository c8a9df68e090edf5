/*
 * Abstract PermissionHelper base for activity targets; it only passes the target up.
 */
package app.permission.helper;

import androidx.annotation.NonNull;

public abstract  class ActivityHelper<T> extends PermissionHelper<T>{
    public ActivityHelper(@NonNull T target) {
        super(target);
    }
}
