package com.galnelor.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

/**
 * The app's entry to the Umeng SDK: set-up, page statistics and third-party sign-in.
 */
public final class UmengClient {

    private UmengClient() {
    }

    public static void init(Application application) {
        UMShareAPI.init(application);
    }

    public static void onResume(Fragment fragment) {
        MobclickAgent.onPageStart(fragment.getClass().getSimpleName());
    }

    public static void onPause(Fragment fragment) {
        MobclickAgent.onPageEnd(fragment.getClass().getSimpleName());
    }

    /**
     * Signs in with the platform; the outcome arrives at the listener.
     */
    public static void login(Activity activity, Platform platform, UmengLogin.OnLoginListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform.getThirdParty(),
                new UmengLogin.LoginListenerWrapper(platform, listener));
    }

    /**
     * Hands the result of a platform's sign-in screen back to the SDK.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
