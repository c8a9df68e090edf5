/*
 * Runs a close action when one particular Activity is destroyed. The constructor registers this
 * watcher with the Application's lifecycle callbacks. When that exact Activity is destroyed, the
 * subclass's close() runs and the watcher unregisters itself; the other callbacks do nothing.
 */
package app.ui.popup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 所在界面销毁时关掉它的弹窗或对话框 (close)，然后注销自己。
 */
public abstract class DestroyWatcher implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;

    protected DestroyWatcher(Activity activity) {
        this.activity = activity;
        // Registration happens before any subclass constructor body runs, so subclass fields are
        // still unset at this point.
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    protected abstract void close();

    @Override
    public void onActivityDestroyed(Activity a) {
        // Callbacks arrive for every Activity in the app, so this identity check limits close() to
        // the watched one.
        if (a == activity) {
            close();
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }
}
