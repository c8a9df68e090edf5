// Stand-in for the permission-request library's interceptor (XXPermissions' IPermissionInterceptor, mangled d.j.a.e_2).
// a = launch the request, b = all/part granted, c = request finished. Defaults are in d_2.
package d.j.a;

import android.app.Activity;

import java.util.List;

public interface e_2 {

    default void a(Activity activity, List<String> permissions, f_2 callback) {
        d_2.a(this, activity, permissions, callback);
    }

    default void b(Activity activity, List<String> allPermissions, List<String> grantedPermissions,
                   boolean all, f_2 callback) {
        d_2.b(this, activity, allPermissions, grantedPermissions, all, callback);
    }

    default void d(Activity activity, List<String> allPermissions, List<String> deniedPermissions,
                   boolean never, f_2 callback) {
        d_2.d(this, activity, allPermissions, deniedPermissions, never, callback);
    }

    default void c(Activity activity, List<String> permissions, boolean skipRequest, f_2 callback) {
    }
}
