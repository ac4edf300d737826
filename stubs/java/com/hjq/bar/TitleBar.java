// Stands in for hjq TitleBar (com.hjq.bar.TitleBar), which the registry does not serve: a bar with a left view
// (back icon and/or text), a centred title and a right view, whose clicks go to an OnTitleBarListener.
// Layout attributes (stubs/res/values/attrs.xml): app:title, app:leftTitle, app:rightTitle, app:leftIcon,
// app:rightIcon, app:backButton (default true: the style's back icon on the left).
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.bar.style.TitleBarLightStyle;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static ITitleBarStyle sGlobalStyle;

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    /** The style every TitleBar created afterwards takes. */
    public static void initStyle(ITitleBarStyle style) {
        sGlobalStyle = style;
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ITitleBarStyle style = sGlobalStyle != null ? sGlobalStyle : new TitleBarLightStyle(context);

        mLeftView = addTextView(context, style, Gravity.START, 15);
        mTitleView = addTextView(context, style, Gravity.CENTER, 18);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setSingleLine(true);
        mRightView = addTextView(context, style, Gravity.END, 15);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mTitleView.setText(array.getText(R.styleable.TitleBar_title));
        mLeftView.setText(array.getText(R.styleable.TitleBar_leftTitle));
        mRightView.setText(array.getText(R.styleable.TitleBar_rightTitle));
        Drawable leftIcon = array.hasValue(R.styleable.TitleBar_leftIcon)
                ? array.getDrawable(R.styleable.TitleBar_leftIcon)
                : array.getBoolean(R.styleable.TitleBar_backButton, true) ? style.getBackIcon() : null;
        Drawable rightIcon = array.getDrawable(R.styleable.TitleBar_rightIcon);
        array.recycle();
        mLeftView.setCompoundDrawablesRelativeWithIntrinsicBounds(leftIcon, null, null, null);
        mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightIcon, null);

        if (getBackground() == null) {
            setBackground(style.getBackground());
        }
        setMinimumHeight(dp(48));
    }

    private TextView addTextView(Context context, ITitleBarStyle style, int gravity, int textSizeSp) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextColor(style.getTextColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setCompoundDrawablePadding(dp(4));
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                gravity | Gravity.CENTER_VERTICAL));
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else if (v == mRightView) {
            mListener.onRightClick(v);
        }
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    /**
     * This stub has getters only for the left and title views, while the library's TitleBar also
     * gives the right view through getRightView.
     */
    public TextView getTitleView() {
        return mTitleView;
    }
}
