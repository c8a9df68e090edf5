// Stand-in for the default behaviour of the permission-request library's interceptor (mangled d.j.a.d_2).
package d.j.a;

import android.app.Activity;

import com.hjq.permissions.PermissionFragment;

import java.util.ArrayList;
import java.util.List;

public final class d_2 {

    private d_2() {
    }

    /** Default launch: ask Android through the headless request fragment. */
    public static void a(e_2 interceptor, Activity activity, List<String> permissions, f_2 callback) {
        PermissionFragment.a(activity, new ArrayList<>(permissions), interceptor, callback);
    }

    /** Default "granted": hand the granted list to the callback. */
    public static void b(e_2 interceptor, Activity activity, List<String> allPermissions,
                         List<String> grantedPermissions, boolean all, f_2 callback) {
        if (callback != null) {
            callback.b(grantedPermissions, all);
        }
    }

    /** Default "denied": hand the denied list to the callback. */
    public static void d(e_2 interceptor, Activity activity, List<String> allPermissions,
                         List<String> deniedPermissions, boolean never, f_2 callback) {
        if (callback != null) {
            callback.a(deniedPermissions, never);
        }
    }
}
