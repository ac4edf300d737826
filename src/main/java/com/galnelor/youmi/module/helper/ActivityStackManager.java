/*
 * Singleton registered as an application lifecycle callback. It adds each activity when it is
 * created and removes it when it is destroyed. finishAllActivities finishes every tracked activity
 * that is not already finishing, then empties the list.
 */
package com.galnelor.youmi.module.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理：记录存活的 Activity，可一次全部关闭
 */
public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // Activities created before this registration are never tracked, so it has to run early in
        // the application's start.
        mActivities.clear();
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 关闭所有的 Activity
     */
    public void finishAllActivities() {
        // Iterates over a copy, so a removal from mActivities during the loop cannot throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // After clearing, the later onActivityDestroyed calls find nothing to remove, which
        // List.remove tolerates by returning false.
        mActivities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
        // Removes the first matching entry; the list holds strong references until this runs.
        mActivities.remove(activity);
    }
}
