/*
 * Reads app and device facts for requests, asking the platform afresh on each call. Every context
 * lookup goes through CoreUtil's application context.
 */
package com.cloud.hisavana.sdk.common.athena;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.transsion.core.CoreUtil;
import com.transsion.core.deviceinfo.DeviceInfo;

/**
 * App and device facts that the requests carry.
 */
public class PostConstant {
    public static String getVersionName() {
        try {
            PackageInfo info = CoreUtil.getContext().getPackageManager().getPackageInfo(CoreUtil.getContext().getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUserAgent() {
        // Uses the http.agent system property, or an empty string when it is unset.
        return System.getProperty("http.agent", "");
    }

    /**
     * 1 phone, 2 tablet.
     */
    public static int getType() {
        // A smallest width of 600dp or more counts as a tablet, so a 599dp screen gives 1 and a
        // 600dp one gives 2.
        return CoreUtil.getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 2 : 1;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getMake() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getImsi() {
        return DeviceInfo.getIMSI();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float getScreenDensity() {
        return metrics().density;
    }

    private static DisplayMetrics metrics() {
        return CoreUtil.getContext().getResources().getDisplayMetrics();
    }
}
