/*
 * Interstitial ad unit: InterstitialCacheHandler does the loading, and show takes the cached ad
 * and shows it over an activity. The ad must report itself loaded, or the caller's listener gets
 * NO_AD_OR_AD_IS_EXPIRED instead.
 */
package com.tornetra.mediation.ad;

import android.app.Activity;
import android.content.Context;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.tornetra.common.base.BaseInterstitial;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.mediation.handler.CacheHandler;
import com.tornetra.mediation.handler.interstitial.InterstitialCacheHandler;

public class TInterstitialAd extends TBaseAd<BaseInterstitial> {

    public TInterstitialAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    @Override
    protected CacheHandler createCacheHandler() {
        return new InterstitialCacheHandler(mAdUnitId, mAdRequestBody);
    }

    /**
     * Shows a cached ad; with none, reports NO_AD_OR_AD_IS_EXPIRED.
     */
    public void show(Activity activity) {
        try {
            if (getCacheHandler() != null) {
                // An ad that is cached but not loaded is treated the same as no ad.
                BaseInterstitial interstitial = (BaseInterstitial) getCacheHandler().getCachedAd();
                if (interstitial != null && interstitial.isLoaded()) {
                    // Passes on where the ad came from, taken from the last onLoad, so the shown
                    // ad carries it.
                    interstitial.mBundle.putInt("filling_source", mFillSource);
                    interstitial.show(activity);
                } else {
                    trackingTriggerShowError();
                    if (mAdRequestBody != null && mAdRequestBody.getAdListener() != null) {
                        mAdRequestBody.getAdListener().onError(TAdErrorCode.NO_AD_OR_AD_IS_EXPIRED);
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure here is only logged, and the listener is not told.
            AdLogUtil.Log().e("TInterstitialAd", "show exception " + t);
        }
    }
}
