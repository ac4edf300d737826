// Stand-in for XPopup's com.lxj.xpopup.core.CenterPopupView (not served by the registry): the
// subclass's getImplLayoutId() inflated into a container centred in the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Shows and hides at once, unlike XPopup, which by default animates a centre popup as it opens and
 * closes.
 */
public class CenterPopupView extends BasePopupView {

    protected FrameLayout centerPopupContainer;

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getPopupLayoutId() {
        return 0;
    }

    @Override
    protected View createPopupContent() {
        centerPopupContainer = new FrameLayout(getContext());
        centerPopupContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerPopupContainer, true);
        }
        return centerPopupContainer;
    }
}
