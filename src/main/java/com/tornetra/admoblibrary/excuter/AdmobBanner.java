/*
 * Wraps a Google Mobile Ads AdView as a framework banner. getBanner creates the AdView lazily,
 * sized by bannerSize, and wires its AdListener so load, failure, click and close events reach the
 * base class callbacks. onBannerLoad requests an ad only once that view exists, so getBanner must
 * be called first. showBanner makes the view visible, and onBannerDestroy tears it down and clears
 * the field so a later getBanner builds a new one.
 */
package com.tornetra.admoblibrary.excuter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.tornetra.admoblibrary.util.PlatformUtil;
import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;

public class AdmobBanner extends BaseBanner {
    private static final String TAG = "AdmobBanner";

    private AdView adView;
    /**
     * Chooses the ad size in getOrCreateAdView: 0 is adaptive, 1 and 3 are the large banner, 2 is
     * the medium rectangle, and any other value is the standard banner.
     */
    private int bannerSize;

    @Override
    protected View getBanner() {
        return getOrCreateAdView();
    }

    public AdmobBanner(Context context, Network network, int bannerSizeAdmob) {
        super(context, network);
        this.bannerSize = bannerSizeAdmob;
        AdLogUtil.Log().d(TAG, "placemen id:=" + network.codeSeatId + ",bannerSize:=" + bannerSizeAdmob);
    }

    /**
     * Builds an anchored adaptive size for the full screen width in density-independent pixels;
     * for example, 1080 px at density 2.75 gives 392 dp. Without an Activity context, a display or
     * positive metrics it keeps the standard banner size, and a null result from the adaptive call
     * also falls back to it.
     */
    private AdSize computeAdSize() {
        AdSize adSize = AdSize.BANNER;
        if (mContext != null && mContext.get() != null && mContext.get() instanceof Activity) {
            WindowManager windowManager = ((Activity) mContext.get()).getWindowManager();
            Display display = windowManager != null ? windowManager.getDefaultDisplay() : null;
            if (display == null) {
                return adSize;
            }
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            if (widthPixels > 0 && density > 0) {
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext.get(), adWidth);
            }
        }
        if (adSize == null) {
            adSize = AdSize.BANNER;
        }
        return adSize;
    }


    protected AdView getOrCreateAdView() {
        // Builds the view only on the first call made while the context is alive. Afterwards the
        // same instance is returned, and with no view and no context the result is null.
        if (null == adView && mContext != null && mContext.get() != null) {
            // The view is built on the application context; only computeAdSize reads the Activity,
            // for its display.
            adView = new AdView(mContext.get().getApplicationContext());
            adView.setAdUnitId(mNetwork.codeSeatId);
            switch (bannerSize) {
                case 0:
                    adView.setAdSize(computeAdSize());
                    break;
                case 1:
                    adView.setAdSize(AdSize.LARGE_BANNER);
                    break;
                case 2:
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    break;
                case 3:
                    adView.setAdSize(AdSize.LARGE_BANNER);
                    break;
                default:
                    adView.setAdSize(AdSize.BANNER);
                    break;
            }

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    AdLogUtil.Log().d(TAG, "banner onAdClosed");
                    adClosed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    AdLogUtil.Log().w(TAG, "banner onAdFailedToLoad:" + loadAdError.toString());
                    // The SDK's error code and message are passed through unchanged in a
                    // TAdErrorCode.
                    adFailedToLoad(new TAdErrorCode(loadAdError.getCode(), loadAdError.getMessage()));
                }

                @Override
                public void onAdLoaded() {
                    AdLogUtil.Log().d(TAG, "banner onAdLoaded");
                    adLoaded();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    adClicked();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            });
        }
        return adView;
    }


    @Override
    protected void onBannerLoad() {
        // With no view, nothing is requested and no callback fires; a throw from loadAd is
        // reported as code 1.
        if (adView != null) {
            try {
                adView.loadAd(PlatformUtil.getAdRequest());
            } catch (Throwable e) {
                e.printStackTrace();
                adFailedToLoad(new TAdErrorCode(1, e.getMessage()));
            }
        }
        AdLogUtil.Log().d(TAG, "admob banner load mPlacementId:" + mNetwork.codeSeatId);
    }

    @Override
    protected void showBanner() {
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onBannerDestroy() {
        if (adView != null) {
            // The listener is detached before destroy so no further events from this view reach
            // the base class.
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }
        AdLogUtil.Log().d(TAG, "banner destroy");
    }
}
