/*
 * Process-wide list of activities, kept in the order they were added. finishAllActivity finishes
 * each one and then empties the list.
 */
package com.weldario.basemodule.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities; BaseActivity adds and removes itself.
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

    public void finishAllActivity() {
        // The loop runs over a copy, so a removeActivity call made while it runs cannot disturb
        // the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // After the clear, the later onDestroy calls to removeActivity find nothing to remove,
        // which has no effect.
        activities.clear();
    }
}
