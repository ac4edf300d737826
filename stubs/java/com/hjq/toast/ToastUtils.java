// Stands in for hjq Toast's com.hjq.toast.ToastUtils, which the registry does not serve: shows android.widget.Toast
// on the main thread from any thread, one at a time (a new text replaces the one showing), after the interceptor.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Application sApplication;
    private static ToastInterceptor sInterceptor = new ToastInterceptor();
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setToastInterceptor(ToastInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public static void show(Object object) {
        show(object != null ? object.toString() : "null");
    }

    /** A string resource id. */
    public static void show(int id) {
        show(sApplication.getResources().getText(id));
    }

    public static void show(final CharSequence text) {
        HANDLER.post(() -> {
            Toast toast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
            if (sInterceptor.intercept(toast, text)) {
                return;
            }
            if (sToast != null) {
                sToast.cancel();
            }
            sToast = toast;
            toast.show();
        });
    }
}
