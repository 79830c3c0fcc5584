/*
 * Stand-in for Google Mobile Ads, an ad service (its served versions lack the calls this code makes): only the
 * members the mediation code calls. Loads answer on the main thread with an ad; nothing is fetched or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers on the main thread with loaded and impression, or the load error. */
    public void loadAd(AdRequest request) {
        StandInAds.answerLoad(adUnitId, new StandInAds.LoadAnswer() {
            @Override
            public void onLoaded() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                    // The impression is reported at once with nothing shown; the SDK reports it
                    // once the ad is displayed.
                    adListener.onAdImpression();
                }
            }

            @Override
            public void onFailed(LoadAdError error) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
