// Stands in for com.yanzhenjie.nohttp.NoHttp, which the registry does not serve: MyApplication only initialises it
// and the app sends its requests through OkGo, so there is nothing to set up.
package com.yanzhenjie.nohttp;

import android.content.Context;

public final class NoHttp {

    private NoHttp() {
    }

    public static void initialize(Context context) {
    }
}
