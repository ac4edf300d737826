/*
 * Converts density-independent pixels to pixels using the system display density.
 */
package com.galnelor.youmi.module.helper;

import android.content.res.Resources;

/**
 * 尺寸转换
 */
public final class UIHelper {

    private UIHelper() {
    }

    public static int dip2px(int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which becomes 28. The system resources are used, so no Context is needed.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
