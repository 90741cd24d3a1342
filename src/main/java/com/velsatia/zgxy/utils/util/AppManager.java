package com.velsatia.zgxy.utils.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, so that logout can close them all.
 */
public class AppManager {

    private static AppManager instance;
    private final List<Activity> activityStack = new ArrayList<>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the activity and finishes it if it is still running.
     */
    public void finishActivity(Activity activity) {
        if (activity != null && activityStack.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) activity.finish();
        }
        activityStack.clear();
    }
}
