// Stands in for com.yanzhenjie.nohttp.NoHttp, which the registry does not serve: MyApplication only initialises it
// (the app sends its requests through OkGo), so this keeps the application context.
package com.yanzhenjie.nohttp;

import android.content.Context;

public final class NoHttp {

    private static Context sContext;

    private NoHttp() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
