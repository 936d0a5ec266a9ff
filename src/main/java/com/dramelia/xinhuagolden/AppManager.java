/*
 * Tracks open activities in one process-wide list so callers can finish a single activity or every
 * open one of a given class; the list is only as current as the add and remove calls made on it.
 */
package com.dramelia.xinhuagolden;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的 Activity，用于关闭指定页面
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }

    public void finishActivity(Class<?> cls) {
        // Walks a copy because finishActivity removes entries from the list; only an exact class
        // match is finished, so subclasses stay open.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

}
