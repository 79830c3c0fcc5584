/*
 * Reads the package's first install time through the shared app context.
 */
package com.cloud.hisavana.sdk.common.util;

import com.transsion.core.CoreUtil;

public class ApplicationUtil {
    /**
     * When the app was first installed, in ms; 0 when unknown.
     */
    public static long getInstallTime() {
        try {
            return CoreUtil.getContext().getPackageManager().getPackageInfo(CoreUtil.getContext().getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }
}
