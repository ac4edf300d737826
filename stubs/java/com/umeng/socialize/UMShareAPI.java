// Stands in for Umeng's com.umeng.socialize.UMShareAPI, which the registry does not serve. The WeChat and QQ
// sign-in services can't be had here, so a sign-in starts and then reports an error on the main thread; it never
// reports a user.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class UMShareAPI {

    /** The action code a sign-in reports with. */
    public static final int ACTION_GET_PLATFORM_INFO = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    /** No sign-in service is reached, so there is nothing to set up. */
    public static void init(Context context) {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        mHandler.post(() -> listener.onError(platform, ACTION_GET_PLATFORM_INFO,
                new IllegalStateException("无法连接" + (platform == SHARE_MEDIA.QQ ? "QQ" : "微信") + "登录服务")));
    }

    /** A sign-in app's answer would arrive here; none is started, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
