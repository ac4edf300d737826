// Stands in for Umeng's com.umeng.socialize.weixin.view.WXCallbackActivity (the WeChat sign-in return screen): with
// no WeChat SDK here nothing calls back through it, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
