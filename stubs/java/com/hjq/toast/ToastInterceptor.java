// Stands in for hjq Toast's com.hjq.toast.ToastInterceptor: decides whether a toast is dropped.
package com.hjq.toast;

import android.widget.Toast;

public class ToastInterceptor {

    /** True drops the toast: an empty text is dropped. */
    public boolean intercept(Toast toast, CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}
