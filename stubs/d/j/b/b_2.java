// Stand-in for the toast helper library's activity tracker (mangled d.j.b.b_2): remembers the
// foreground activity through the application's lifecycle callbacks.
package d.j.b;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class b_2 implements Application.ActivityLifecycleCallbacks {

    /** The activity in front, or null. */
    public Activity a;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        a = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        a = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (a == activity) {
            a = null;
        }
    }
}
