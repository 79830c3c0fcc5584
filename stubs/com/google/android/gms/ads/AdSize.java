/*
 * Stand-in for Google Mobile Ads, an ad service (its served versions lack the calls this code makes): only the
 * members the mediation code calls. Loads answer on the main thread with an ad; nothing is fetched or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored banner as wide as asked, 15% as high (50 to 90 dp). */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Context is ignored; the SDK derives the height from the device screen, not from the
        // width.
        return new AdSize(width, Math.max(50, Math.min(90, width * 15 / 100)));
    }
}
