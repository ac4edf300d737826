/*
 * TextView that always uses a bold condensed sans-serif typeface.
 */
package com.galnelor.youmi.module.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 数字显示用的窄体粗字 TextView
 */
public class DINProCondensedMediumTextView extends AppCompatTextView {

    public DINProCondensedMediumTextView(Context context) {
        // The shorter constructors chain down to the three-argument one, so every creation path
        // sets the typeface.
        this(context, null);
    }

    public DINProCondensedMediumTextView(Context context, AttributeSet attrs) {
        // Passes textViewStyle as the default style, so theme styling for TextViews still applies.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DINProCondensedMediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super(), so it replaces any typeface or textStyle given in XML.
        setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
    }
}
