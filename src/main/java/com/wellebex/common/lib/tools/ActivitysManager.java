/*
 * Keeps open activities in an in-memory list so screens can be closed by class name from anywhere.
 * Callers push an activity when it starts and pop it when it is destroyed, and the two
 * String-based methods finish the matching or non-matching entries. One shared instance holds the
 * list for the whole process.
 */
package com.wellebex.common.lib.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的界面栈
 */
public class ActivitysManager {

    private static ActivitysManager instance;
    /**
     * Activities in push order; each entry stays referenced here until it is popped.
     */
    private final List<Activity> activityStack = new ArrayList<>();

    private ActivitysManager() {
    }

    /**
     * Builds the single instance on the first call; synchronized so two threads cannot each create
     * one.
     */
    public static synchronized ActivitysManager getInstance() {
        if (instance == null) {
            instance = new ActivitysManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 移出栈（界面销毁时）
     */
    public void popActivity(Activity activity) {
        // Removes only the first occurrence, so an activity pushed twice stays listed once.
        activityStack.remove(activity);
    }

    /**
     * 关闭该类名的界面
     */
    public void popActivity(String className) {
        // Loops over a copy so removing from activityStack inside the loop is allowed; every
        // activity of that class is finished, not only the first.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().getName().equals(className)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 关闭除该类名外的所有界面
     */
    public void popAll(String exceptClassName) {
        // With a null argument no name matches, so every entry is finished.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().getName().equals(exceptClassName)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }
}
