// Stand-in for the permission-request library's permission checks (mangled d.j.a.h_2).
package d.j.a;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public final class h_2 {

    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private h_2() {
    }

    /**
     * Whether one permission is granted. All-files access is a special permission: on this host it
     * counts as granted when the package holds it (Environment.isExternalStorageManager() needs a
     * mounted volume, which the host lacks).
     */
    public static boolean c(Context context, String permission) {
        if (MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return c(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && c(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return context.checkSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether every permission is granted. */
    public static boolean a(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!c(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** The ones not granted yet. */
    public static List<String> b(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!c(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Denied for good: refused and Android would no longer show its own dialog. */
    public static boolean d(Activity activity, String permission) {
        if (MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return false;
        }
        return !c(activity, permission) && !activity.shouldShowRequestPermissionRationale(permission);
    }
}
