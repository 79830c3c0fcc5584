/*
 * Decides whether a view's on-screen pixel area reaches config.minArea, returning 1 when it does
 * and 2 otherwise, including for null input, off-screen views or zero-size views.
 */
package com.cloud.hisavana.sdk.common.measure;

import android.view.View;

public class AbsoluteAreaChecker extends ViewVisibilityChecker {

    /**
     * @return: 1代表可见面积达到要求，2代表未达到
     */
    @Override
    protected int measureVisibility(ViewabilityConfig config, View view) {
        if (view == null || config == null) {
            return 2;
        }

        if (!view.getGlobalVisibleRect(visibleRect)) {
            return 2;
        }

        long visibleArea = visibleRect.height() * (long) visibleRect.width();
        long totalArea = view.getHeight() * (long) view.getWidth();
        if (totalArea <= 0) {
            return 2;
        }

        // For example, a 100x50 visible rectangle gives 5000, so a minArea of 4000 returns 1.
        return (visibleArea >= config.minArea) ? 1 : 2;
    }

}
