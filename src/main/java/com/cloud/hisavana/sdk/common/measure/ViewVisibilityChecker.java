/*
 * Base for visibility measures. checkVisibility first rejects views that are hidden, fully
 * transparent, detached or without a root. It then asks the subclass for a measure and returns 0
 * if any ancestor ViewGroup is not VISIBLE. create picks the subclass from the config, and each
 * call on the same checker reuses visibleRect.
 */
package com.cloud.hisavana.sdk.common.measure;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 可见性的判断依据抽象类， 同一个视图同一时刻至多使用一个判断标准
 */
public abstract class ViewVisibilityChecker {
    // 可见性检测区域
    protected final Rect visibleRect = new Rect();

    /**
     * @return: 可见性度量值，0代表不可见
     */
    protected abstract int measureVisibility(ViewabilityConfig config, View view);

    /**
     * 检测视图视图的可见性
     *
     * @return: 0代表不可见，否则为measureVisibility的结果
     */
    protected int checkVisibility(ViewabilityConfig config, View view) {
        if (!this.isViewShown(view) || config == null) {
            return 0;
        }

        // Ancestors are walked only when the measure is nonzero, so a zero result skips that walk.
        int rt = measureVisibility(config, view);
        if (rt == 0) {
            return 0;
        }

        if (hasHiddenParent(view)) {
            return 0;
        }

        return rt;
    }

    /**
     * @return: 是否被父套件(控件)隐藏
     */
    private boolean hasHiddenParent(View view) {
        if (view == null || view.getParent() == null) {
            return false;
        }

        ViewParent parent = view.getParent();
        // The loop ends at the first parent that is not a ViewGroup, so only ViewGroup ancestors
        // are checked.
        while (parent instanceof ViewGroup) {
            if (((ViewGroup) parent).getVisibility() != View.VISIBLE) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }


    private boolean isViewShown(final View view) {
        if ((view == null) || (view.getVisibility() != View.VISIBLE) || (view.getAlpha() == 0f)) {
            return false;
        }
        // isAttachedToWindow exists only from KitKat on, so older devices skip the attachment
        // test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && !view.isAttachedToWindow()) {
            return false;
        }
        if (view.getRootView() == null) {
            return false;
        }
        return true;
    }

    /**
     * 可见性判断标准创建
     */
    protected static ViewVisibilityChecker create(final ViewabilityConfig config) {
        if (config == null) {
            return null;
        }

        // minPercent takes precedence; when both values are zero, no checker is created and null
        // is returned.
        if (config.minPercent > 0f) {
            return new PercentVisibilityChecker();
        } else if (config.minArea > 0) {
            return new AbsoluteAreaChecker();
        }

        return null;
    }
}
