// Stand-in for the status-bar helper (ImmersionBar, mangled d.i.a.h_2): transparent status bar drawn over
// the content, dark or light bar icons, and the given title view pushed below the status bar.
package d.i.a;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

public class h_2 {

    /** Fit type: 0 none, 1 title bar (padding), 2 status-bar view (height). */
    public int r;
    public c_2 l = new c_2();
    public final Activity s;

    public h_2(Activity activity) {
        this.s = activity;
    }

    public static h_2 m(Activity activity) {
        return new h_2(activity);
    }

    public static h_2 n(Fragment fragment) {
        return new h_2(fragment.requireActivity());
    }

    /** Dark status-bar font; alpha is kept for systems without dark font. */
    public h_2 k(boolean darkFont, float alpha) {
        l.a = darkFont;
        l.b = alpha;
        return this;
    }

    /** Dark navigation-bar icons. */
    public h_2 g(boolean darkIcon, float alpha) {
        l.c = darkIcon;
        l.d = alpha;
        return this;
    }

    /** Applies the settings to the window and the fitted view. */
    public void e() {
        if (s == null) {
            return;
        }
        Window window = s.getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(l.e == 0 ? Color.TRANSPARENT : l.e);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (l.a) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            if (l.c && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
        }
        View view = l.j;
        if (view == null || r == 0) {
            return;
        }
        int statusBarHeight = a(s);
        Object done = view.getTag(com.my.mp3tools.R.id.custom);
        if (done != null) {
            return;
        }
        view.setTag(com.my.mp3tools.R.id.custom, Boolean.TRUE);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (r == 2) {
            if (params != null) {
                params.height = statusBarHeight;
                view.setLayoutParams(params);
            }
        } else if (r == 1) {
            if (params != null && params.height > 0) {
                params.height += statusBarHeight;
                view.setLayoutParams(params);
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /** The status-bar height of this device. */
    public static int a(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
