// Stands in for Umeng's com.umeng.analytics.MobclickAgent (page statistics), which the registry does not serve: the
// statistics service can't be had here, so page starts and ends are written to the log.
package com.umeng.analytics;

import android.util.Log;

public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }
}
