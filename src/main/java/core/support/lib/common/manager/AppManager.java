/*
 * Keeps one lazily created, process-wide list of open activities and holds each one until
 * removeActivity is called. All methods are synchronized, and adding ignores null and any activity
 * that is already in the list.
 */
package core.support.lib.common.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的页面栈：页面在 onCreate 加入、onDestroy 移除。
 */
public class AppManager {

    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
