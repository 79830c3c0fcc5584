/*
 * Reads a drawable's pixel size, preferring the bitmap's own dimensions and otherwise the
 * drawable's intrinsic size, with a default from the caller for missing input.
 */
package com.cloud.tornetra.sdk.common.util;

import android.graphics.Bitmap;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * des: get Drawable,Bitmap size
 */

public class DrawableUtil {
    /**
     * 获取Bitmap与Drawable的高
     * @param drawable
     * @param defaultHeight
     * @return
     */
    public static int getDrawableHeight(Drawable drawable, int defaultHeight) {
        if (drawable == null) {
            return defaultHeight;
        } else {
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null) {
                    int height = bitmap.getHeight();
                    AdLogUtil.LOG.d("BitmapDrawable height:=" + height);
                    // A size of zero or less becomes 0, not the default; the default is used only
                    // for a null drawable or a BitmapDrawable with no bitmap.
                    return height > 0 ? height : 0;
                }
            } else {
                if (drawable instanceof Drawable) {
                    // getIntrinsicHeight is -1 for drawables with no intrinsic size, such as a
                    // ColorDrawable, and that is reported here as 0.
                    int height = drawable.getIntrinsicHeight();
                    AdLogUtil.LOG.d("Drawable height:=" + height);
                    return height > 0 ? height : 0;
                }
            }
        }
        return defaultHeight;
    }

    /**
     * 获取Bitmap与Drawable的宽
     * @param drawable
     * @param defaultWidth
     * @return
     */
    public static int getDrawableWidth(Drawable drawable, int defaultWidth) {
        if (drawable == null) {
            return defaultWidth;
        } else {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bt = (BitmapDrawable) drawable;
                if (bt.getBitmap() != null) {
                    int width = bt.getBitmap().getWidth();
                    AdLogUtil.LOG.d("BitmapDrawable width:=" + width);
                    // Same rule as the height: a non-positive width gives 0, and a missing bitmap
                    // falls through to defaultWidth.
                    return width > 0 ? width : 0;
                }
            } else {
                if (drawable instanceof Drawable) {
                    int width = drawable.getIntrinsicWidth();
                    AdLogUtil.LOG.d("Drawable width:=" + width);
                    return width > 0 ? width : 0;
                }
            }
        }
        return defaultWidth;
    }
}
