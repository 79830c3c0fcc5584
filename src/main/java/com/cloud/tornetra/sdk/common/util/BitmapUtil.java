/*
 * Blurs a bitmap with two one-dimensional box averages, first along rows and then down columns. It
 * works on an ARGB int array read from the bitmap and written back to it.
 */
package com.cloud.tornetra.sdk.common.util;

import android.graphics.Bitmap;

public class BitmapUtil {
    /**
     * Box blur of the given radius, across then down. With canReuseInBitmap the source is blurred
     * in place, else a copy.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // Unless reuse is allowed and the source is mutable, a mutable ARGB_8888 copy is blurred,
        // leaving the caller's bitmap unchanged; a null copy is returned as is.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the bitmap, possibly a copy, without blurring.
        if (radius < 1 || bitmap == null) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // The inner pass takes rows (step 1 between pixels, stride w between rows), and the outer
        // one takes columns (step w, stride 1).
        pix = blurPass(blurPass(pix, w, h, 1, w, radius), w, h, w, 1, radius);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours along one direction (step between pixels, stride
     * between lines).
     */
    private static int[] blurPass(int[] pix, int w, int h, int step, int stride, int radius) {
        int[] out = new int[pix.length];
        // Rows give h lines of w pixels, and columns give w lines of h pixels.
        int lines = step == 1 ? h : w;
        int length = step == 1 ? w : h;
        for (int line = 0; line < lines; line++) {
            int start = line * stride;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so n is smaller there: with radius 2, the
                // first pixel averages 3 values and a middle pixel 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
                    int c = pix[start + k * step];
                    // The unsigned shift keeps alpha in 0 to 255 even when the top bit is set.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                // Each channel is averaged on its own with integer division and packed back into
                // one ARGB int.
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
