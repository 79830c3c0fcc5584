package com.transsion.core.utils;

import android.content.pm.PackageManager;

import com.transsion.core.CoreUtil;

/**
 * Stub: replacement of the transsion core library's permission check.
 */
public class PermissionUtil {
    public static boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (CoreUtil.getContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
