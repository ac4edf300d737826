// Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView (not served by the registry): a popup is a
// full-window view with a dim shade, added over the activity's decor view by show() and removed by
// dismiss(). Its content is built on the first show, then init()/initPopupContent() run; touching the
// shade outside the content or pressing back dismisses it; onDismiss() follows every dismissal.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class BasePopupView extends FrameLayout {

    private boolean isShow;
    private boolean isCreated;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setFocusableInTouchMode(true);
    }

    /** Layout of the whole popup content. */
    protected abstract int getPopupLayoutId();

    /** Layout that Center/Bottom popups put inside their container. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Builds the popup's content view; it is added to this view once, before init(). */
    protected View createPopupContent() {
        return LayoutInflater.from(getContext()).inflate(getPopupLayoutId(), this, false);
    }

    protected void init() {
        initPopupContent();
    }

    protected void initPopupContent() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (isShow) {
            return this;
        }
        ViewGroup decorView = (ViewGroup) findActivity(getContext()).getWindow().getDecorView();
        decorView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        isShow = true;
        if (!isCreated) {
            isCreated = true;
            View content = createPopupContent();
            // Touches on the content stay there; only the shade around it dismisses.
            content.setClickable(true);
            addView(content);
            init();
        }
        requestFocus();
        return this;
    }

    public void dismiss() {
        if (!isShow) {
            return;
        }
        isShow = false;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
    }

    public boolean isShow() {
        return isShow;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShow) {
            dismiss();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
