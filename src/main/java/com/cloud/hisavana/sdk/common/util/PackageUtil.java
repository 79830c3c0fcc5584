/*
 * Checks whether a package is installed through PackageManager.getPackageInfo. Any Throwable, such
 * as a missing package, counts as not installed, and some methods also require the versionCode to
 * reach a minimum.
 */
package com.cloud.hisavana.sdk.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageUtil {

    // 判断是否检测到对应包名的应用
    public static boolean checkApkExist(Context context, String packageName, int versionCode) {
        // The result is true only when the package is found and its versionCode is at least the
        // given one. For example, installed 120 against 100 gives true, and against 130 gives
        // false.
        boolean result = false;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable e) {
            packageInfo = null;
        }

        if (packageInfo != null) {
            if (packageInfo.versionCode >= versionCode) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断facebook应用官方包或lite包是否存在
     */
    public static boolean checkExistFB(Context context) {
        // Either of the two package names counts, and version 0 accepts any installed version
        // since version codes are positive.
        return checkApkExist(context, "com.facebook.katana", 0) ||
                checkApkExist(context, "com.facebook.lite", 0);
    }

    /**
     * 判断是否存在高版本应用
     */
    public static boolean isExistHighVersion(Context context, String packageName, int versionCode) {
        // Gives the same result as checkApkExist for the same arguments; the only difference is
        // that a lookup failure is printed as a stack trace.
        PackageInfo pi = null;
        boolean result = false;
        try {
            pi = context.getPackageManager().getPackageInfo(packageName, 0);

        } catch (Throwable e) {
            e.printStackTrace();
            pi = null;
        }
        if (pi != null) {
            if (pi.versionCode >= versionCode) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断apk是否存在
     */
    public static boolean isPackageExist(Context context, String packageName) {
        PackageInfo packageInfo = null;
        boolean result = false;
        try {
            // There is no version check here: any installed version gives true.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable e) {
            packageInfo = null;
        }

        if (packageInfo != null) {
            result = true;
        }
        return result;
    }
}
