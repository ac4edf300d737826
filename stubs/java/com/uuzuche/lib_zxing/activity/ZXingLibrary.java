// Stands in for lib_zxing's com.uuzuche.lib_zxing.activity.ZXingLibrary, which the registry does not serve: keeps
// the display size the scanner screen sizes its frame preview to.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ZXingLibrary {

    static DisplayMetrics sDisplayMetrics;

    private ZXingLibrary() {
    }

    public static void initDisplayOpinion(Context context) {
        sDisplayMetrics = context.getResources().getDisplayMetrics();
    }
}
