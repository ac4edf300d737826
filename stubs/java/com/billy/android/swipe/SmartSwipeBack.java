// Stands in for SmartSwipe's com.billy.android.swipe.SmartSwipeBack, which the registry does not serve: records,
// for each activity as it is created, whether the app's filter lets it be closed by a swipe. The swipe gesture
// itself is not reproduced: such an activity is closed with Back as usual.
package com.billy.android.swipe;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;
import java.util.WeakHashMap;

public final class SmartSwipeBack {

    public interface ActivitySwipeBackFilter {
        boolean onFilter(Activity activity);
    }

    private static final Map<Activity, Boolean> SWIPE_ENABLED = new WeakHashMap<>();

    private SmartSwipeBack() {
    }

    public static void activitySlidingBack(Application application, final ActivitySwipeBackFilter filter) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                SWIPE_ENABLED.put(activity, filter == null || filter.onFilter(activity));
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
                SWIPE_ENABLED.remove(activity);
            }
        });
    }
}
