package com.transsion.core.utils;

import com.transsion.core.CoreUtil;

/**
 * Stub: replacement of the transsion core library's app facts.
 */
public class AppUtil {
    public static String getPkgName() {
        return CoreUtil.getContext().getPackageName();
    }

    public static int getVersionCode() {
        try {
            return CoreUtil.getContext().getPackageManager().getPackageInfo(getPkgName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
