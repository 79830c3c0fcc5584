package com.transsion.core.utils;

import com.transsion.core.CoreUtil;

/**
 * Stub: replacement of the transsion core library's screen sizes.
 */
public class ScreenUtil {
    public static int dip2px(float dip) {
        return (int) (dip * CoreUtil.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWinWidth() {
        return CoreUtil.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
