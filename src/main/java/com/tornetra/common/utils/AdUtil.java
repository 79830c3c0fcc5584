/*
 * Small ad helpers: a debug-build check and a null-tolerant release of native ad info.
 */
package com.tornetra.common.utils;

import android.content.pm.ApplicationInfo;

import com.tornetra.common.bean.TAdNativeInfo;
import com.transsion.core.CoreUtil;

public class AdUtil {

    public static boolean isDebuggable() {
        boolean debuggable = false;
        // Any exception while reading the context or its flags leaves the result false.
        try {
            ApplicationInfo appinfo = CoreUtil.getContext().getApplicationInfo();
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        return debuggable;
    }

    /**
     * 释放资源
     */
    public static void release(TAdNativeInfo networkInfo) {
        // Null is ignored, so callers may pass info that was never loaded.
        if (networkInfo != null) {
            networkInfo.release();
        }
    }

}
