/*
 * Splash ad unit: SplashCacheHandler does the loading, and show takes the cached splash and shows
 * it over an activity. Unlike the interstitial, it does not check isLoaded: any cached splash is
 * shown, and only when there is none does the listener get NO_AD_OR_AD_IS_EXPIRED.
 */
package com.tornetra.mediation.ad;

import android.app.Activity;
import android.content.Context;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.tornetra.common.base.BaseSplash;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.mediation.handler.CacheHandler;
import com.tornetra.mediation.handler.splash.SplashCacheHandler;

/**
 * A splash (app-open) ad: load, then show over an activity; the listener hears onShow and, when the user leaves it,
 * onClosed.
 */
public class TSplashAd extends TBaseAd<BaseSplash> {

    public TSplashAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    @Override
    protected CacheHandler createCacheHandler() {
        return new SplashCacheHandler(mAdUnitId, mAdRequestBody);
    }

    /**
     * Shows a cached splash; with none, reports NO_AD_OR_AD_IS_EXPIRED.
     */
    public void show(Activity activity) {
        try {
            if (getCacheHandler() != null) {
                BaseSplash splash = (BaseSplash) getCacheHandler().getCachedAd();
                if (splash != null) {
                    // Carries the fill source saved at the last onLoad.
                    splash.mBundle.putInt("filling_source", mFillSource);
                    splash.show(activity);
                } else {
                    trackingTriggerShowError();
                    if (mAdRequestBody != null && mAdRequestBody.getAdListener() != null) {
                        mAdRequestBody.getAdListener().onError(TAdErrorCode.NO_AD_OR_AD_IS_EXPIRED);
                    }
                }
            }
        } catch (Throwable t) {
            // Failures are only logged, and the listener hears nothing.
            AdLogUtil.Log().e("TSplashAd", "show exception " + t);
        }
    }
}
