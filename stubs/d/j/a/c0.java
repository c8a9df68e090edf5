// Stand-in for the permission-request library (XXPermissions, mangled d.j.a.c0): collects the permissions,
// asks Android for the missing ones and reports through f_2: b = granted, a = denied.
package d.j.a;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class c0 {

    /** The default interceptor when the caller sets none. */
    public static e_2 a_default = new e_2() {
    };

    public final Context a;
    public final List<String> b = new ArrayList<>();
    /** Interceptor of this request (launch / granted / denied / finish). */
    public e_2 c;

    public c0(Context context) {
        this.a = context;
    }

    /** Whether every given permission is granted. */
    public static boolean a(Context context, String... permissions) {
        return h_2.a(context, Arrays.asList(permissions));
    }

    /** Whether every given permission is granted. */
    public static boolean a(Context context, List<String> permissions) {
        return h_2.a(context, permissions);
    }

    /** Adds a permission to request. */
    public c0 b(String permission) {
        if (permission != null && !b.contains(permission)) {
            b.add(permission);
        }
        return this;
    }

    /** Adds permissions to request. */
    public c0 b(String... permissions) {
        for (String permission : permissions) {
            b(permission);
        }
        return this;
    }

    /** Runs the request: granted ones are reported at once, the missing ones are asked from Android. */
    public void c(f_2 callback) {
        if (this.c == null) {
            this.c = a_default;
        }
        if (b.isEmpty()) {
            throw new IllegalArgumentException("The requested permission cannot be empty");
        }
        Activity activity = findActivity(a);
        List<String> permissions = new ArrayList<>(b);
        if (h_2.a(a, permissions)) {
            this.c.b(activity, permissions, permissions, true, callback);
            this.c.c(activity, permissions, true, callback);
            return;
        }
        if (activity == null) {
            throw new IllegalArgumentException("The context must be an Activity to request permissions");
        }
        this.c.a(activity, permissions, callback);
    }

    public static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
