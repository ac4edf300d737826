// Stand-in for XPopup (com.lxj.xpopup.XPopup, not served by the registry): the Builder members the app calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** Hands back the popup itself; show() puts it over the activity. */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }

        /** A centred list: tapping a row reports its position and text, then closes the list. */
        public CenterListPopupView asCenterList(CharSequence title, String[] data, int[] iconIds,
                                                int checkedPosition, OnSelectListener selectListener) {
            return new CenterListPopupView(context, title, data, iconIds, checkedPosition, selectListener);
        }
    }
}
