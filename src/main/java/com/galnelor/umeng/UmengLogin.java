/*
 * Carries a third-party sign-in result from the SDK back to the app. UmengClient.login hands a
 * LoginListenerWrapper to the SDK, which reports through onStart, onComplete, onError or onCancel.
 * The wrapper forwards the last three to the app's OnLoginListener, tagged with the Platform the
 * sign-in was started for. On success it first turns the SDK's string map into a LoginData.
 */
package com.galnelor.umeng;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Third-party sign-in: the listener the app implements and the user data a sign-in yields.
 */
public final class UmengLogin {

    /**
     * The private constructor keeps the outer class from being instantiated; only its nested types
     * are used.
     */
    private UmengLogin() {
    }

    public interface OnLoginListener {

        void onSucceed(Platform platform, LoginData data);

        void onError(Platform platform, Throwable throwable);

        void onCancel(Platform platform);
    }

    /**
     * The signed-in user as the platform reports it.
     */
    public static final class LoginData {

        private final String mName;
        private final String mSex;
        private final String mId;
        private final String mToken;

        /**
         * Copies four entries out of the SDK's map once; a key the platform does not send leaves
         * its getter returning null.
         */
        LoginData(Map<String, String> data) {
            mName = data.get("name");
            mSex = data.get("gender");
            mId = data.get("uid");
            mToken = data.get("accessToken");
        }

        public String getName() {
            return mName;
        }

        public String getSex() {
            return mSex;
        }

        public String getId() {
            return mId;
        }

        public String getToken() {
            return mToken;
        }
    }

    /**
     * Hands the SDK's sign-in outcome to the app's listener.
     */
    static final class LoginListenerWrapper implements UMAuthListener {

        /**
         * Passed to the listener in place of the SDK's own platform argument, so the app sees its
         * Platform enum value.
         */
        private final Platform mPlatform;
        private final OnLoginListener mListener;

        LoginListenerWrapper(Platform platform, OnLoginListener listener) {
            mPlatform = platform;
            mListener = listener;
        }

        /**
         * The start of a sign-in is not forwarded; the listener hears only success, error or
         * cancel.
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // With a null listener the outcome is dropped; the same null check guards all three
            // forwarding callbacks.
            if (mListener != null) {
                mListener.onSucceed(mPlatform, new LoginData(data));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            if (mListener != null) {
                mListener.onError(mPlatform, t);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (mListener != null) {
                mListener.onCancel(mPlatform);
            }
        }
    }
}
