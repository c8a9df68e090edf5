// Stand-in for an obfuscated app helper (mangled d.h.a.a.b.b_2): a deferred SDK-init hook that
// attachBaseContext prepares and SplashActivity invokes reflectively after the privacy consent
// (c.invoke(d_4, app, b)), the plain permission check c(Context, String), and the permission-name
// helpers N (permissions -> names) and K (names -> one text) used in the permission dialogs.
// Its event-bus getter j() is not kept: callers post through com.hwangjr.rxbus.RxBus.get().
package d.h.a.a.b;

import android.Manifest;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class b_2 {

    /** The deferred init method, invoked as c.invoke(d_4, app, b). */
    public static Method c;
    /** The receiver of the deferred init. */
    public static Object d_4;
    /** The argument handed on to the deferred init: the preferences file it marks. */
    public static String b = "sdk_init";
    /** The application context once the deferred init ran. */
    public static Context e;
    public static boolean f;

    /** Prepares the deferred init hook (called in attachBaseContext, before any SDK). */
    public static void a() throws NoSuchMethodException {
        if (c == null) {
            d_4 = new b_2();
            c = b_2.class.getDeclaredMethod("g", Context.class, String.class);
        }
    }

    /** The deferred init: remembers the application context and records that the SDKs may start. */
    public void g(Context context, String name) {
        e = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        f = true;
        e.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
                .putLong("init_time", System.currentTimeMillis()).apply();
    }

    /** Whether the permission is granted (all-files access counts through its own check). */
    public static boolean c(Context context, String permission) {
        return d.j.a.h_2.c(context, permission);
    }

    /** Names the permissions for the user, each group once. */
    public static List<String> N(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        if (permissions == null) {
            return names;
        }
        for (String permission : permissions) {
            String name;
            switch (permission) {
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case "android.permission.MANAGE_EXTERNAL_STORAGE":
                case "android.permission.READ_MEDIA_AUDIO":
                case "android.permission.READ_MEDIA_VIDEO":
                case "android.permission.READ_MEDIA_IMAGES":
                    name = "存储权限";
                    break;
                case Manifest.permission.CAMERA:
                    name = "相机权限";
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    name = "麦克风权限";
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    name = "电话权限";
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    name = "定位权限";
                    break;
                case "android.permission.POST_NOTIFICATIONS":
                    name = "通知权限";
                    break;
                default:
                    name = "";
                    break;
            }
            if (!name.isEmpty() && !names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    /** Joins the permission names as one text, e.g. "存储权限、相机权限"; "权限" when none is known. */
    public static String K(Context context, List<String> names) {
        if (names == null || names.isEmpty()) {
            return "权限";
        }
        StringBuilder builder = new StringBuilder();
        for (String name : names) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append(name);
        }
        return builder.toString();
    }
}
