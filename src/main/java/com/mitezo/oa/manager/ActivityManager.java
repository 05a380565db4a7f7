/*
 * Process-wide registry of live Activity instances behind one eagerly created singleton. Screens
 * add and remove themselves, and both finish methods iterate over a copy of the list.
 */
package com.mitezo.oa.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens in start order.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    /**
     * Not synchronized, so calls from more than one thread need outside coordination. A screen
     * added twice is kept twice, and each remove drops one copy.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManager getActivityManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every open screen of this class.
     */
    public void finishActivity(Class<?> cls) {
        // Iterating a copy means removals made while screens finish cannot break the loop with
        // ConcurrentModificationException. The class must match exactly, so subclasses of cls are
        // skipped.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        // Works on a copy for the same reason; the entries are removed only when each screen calls
        // removeActivity.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }
}
