// Stands in for hjq TitleBar's com.hjq.bar.style.TitleBarLightStyle: a white bar with dark text (the app
// overrides the background and the back icon).
package com.hjq.bar.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.hjq.bar.ITitleBarStyle;

public class TitleBarLightStyle implements ITitleBarStyle {

    public TitleBarLightStyle(Context context) {
    }

    @Override
    public Drawable getBackground() {
        return new ColorDrawable(Color.WHITE);
    }

    @Override
    public Drawable getBackIcon() {
        return null;
    }

    @Override
    public int getTextColor() {
        return 0xFF222222;
    }
}
