/*
 * Checks whether one runtime permission is currently granted to the app, through ContextCompat.
 */
package com.galnelor.youmi.module.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 权限判断
 */
public final class PermissionsUtils {

    private PermissionsUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        // Anything other than PERMISSION_GRANTED, including denied, yields false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
