/*
 * Abstract PermissionHelper base for AppCompat activity targets; it only passes the target up.
 */
package app.permission.helper;

import androidx.annotation.NonNull;

public abstract    class AppCompatActivityHelper<T> extends PermissionHelper<T>{
    public AppCompatActivityHelper(@NonNull T target) {
        super(target);
    }
}
