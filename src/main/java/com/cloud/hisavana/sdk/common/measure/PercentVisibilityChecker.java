/*
 * Measures what percentage of a view's full area is visible on screen, giving 0 for null input, an
 * off-screen view or a zero-size view.
 */
package com.cloud.hisavana.sdk.common.measure;

import android.view.View;

/**
 * 按可见像素百分比判定
 * 可见面积 / 视图总面积
 */
public class PercentVisibilityChecker extends ViewVisibilityChecker {

    /**
     * @return: 可见面积占视图总面积的百分比，0代表不可见
     */
    @Override
    protected int measureVisibility(ViewabilityConfig config, View view) {
        if (view == null || config == null) {
            return 0;
        }

        if (!view.getGlobalVisibleRect(visibleRect)) {
            return 0;
        }

        long visibleArea = visibleRect.height() * (long) visibleRect.width();
        long totalArea = view.getHeight() * (long) view.getWidth();
        if (totalArea <= 0) {
            return 0;
        }

        // Integer division truncates: a 100x50 visible area of a 100x200 view gives 5000*100/20000
        // = 25.
        return (int) (visibleArea * 100 / totalArea);
    }
}
