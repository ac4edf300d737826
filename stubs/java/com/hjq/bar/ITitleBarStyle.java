// Stands in for hjq TitleBar's com.hjq.bar.ITitleBarStyle: the look every TitleBar takes unless its layout says
// otherwise.
package com.hjq.bar;

import android.graphics.drawable.Drawable;

public interface ITitleBarStyle {

    Drawable getBackground();

    /** Shown on the left of a bar that keeps its back button; null for none. */
    Drawable getBackIcon();

    int getTextColor();
}
