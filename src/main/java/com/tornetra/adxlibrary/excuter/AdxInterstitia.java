/*
 * Wraps AInterstitial for BaseInterstitial. initInterstitial creates the ad once with a listener
 * that relays load, error, show, click and close to the base callbacks. onInterstitialStartLoad
 * then requests an ad for mNetwork.codeSeatId. Showing goes through isLoaded, which needs both a
 * created ad and the SDK's own loaded state. destroyAd runs the base cleanup first and then drops
 * the SDK object, so initInterstitial can build a new one.
 */
package com.tornetra.adxlibrary.excuter;

import android.app.Activity;
import android.content.Context;

import com.cloud.hisavana.sdk.api.adx.AInterstitial;
import com.cloud.hisavana.sdk.api.listener.AdListener;
import com.cloud.hisavana.sdk.api.listener.TaRequest;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.tornetra.common.base.BaseInterstitial;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;

public class AdxInterstitia extends BaseInterstitial {
    private static final String TAG = "AdxInterstitia";

    private AInterstitial mInterstitial;

    public AdxInterstitia(Context context, Network network) {
        super(context, network);
        AdLogUtil.Log().d(TAG, "placemen id:=" + network.codeSeatId);
    }

    @Override
    protected void initInterstitial() {
        // A repeat call keeps the existing instance and its listener.
        if (mInterstitial == null) {
            mInterstitial = new AInterstitial(mNetwork.codeSeatId);
            mInterstitial.setAdRequest(new TaRequest.TaRequestBuild().setListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    AdLogUtil.Log().d(TAG, "Interstitial is Loaded");
                    adLoaded();
                }

                @Override
                public void onError(TaErrorCode errorCode) {
                    AdLogUtil.Log().w(TAG, "ad load failed, error :" + errorCode);
                    adFailedToLoad(new TAdErrorCode(errorCode.getErrorCode(), errorCode.getErrorMessage()));
                }

                @Override
                public void onAdShow() {
                    adImpression();
                }

                @Override
                public void onAdClicked(DownUpPointBean downUpPointBean) {
                    adClicked();
                }

                @Override
                public void onAdClosed() {
                    adClosed();
                }
            }).build());
        }
    }

    @Override
    protected void onInterstitialStartLoad() {
        // If initInterstitial has not run, no load is requested, but the attempt is still logged.
        if (mInterstitial != null) {
            mInterstitial.loadAd(mNetwork.codeSeatId);
        }
        AdLogUtil.Log().d(TAG, "adx interstitialAd load mPlacementId:" + mNetwork.codeSeatId);
    }

    /**
     * The ADX page opens on its own task, so the activity is not needed.
     */
    @Override
    protected void onInterstitialShow(Activity activity) {
        // The isLoaded check also covers a null mInterstitial, so show is not called on an ad that
        // is missing or not yet loaded.
        if (isLoaded()) {
            mInterstitial.show();
        }
    }

    @Override
    public boolean isLoaded() {
        // This is false after destroyAd, because the field is nulled there.
        return mInterstitial != null && mInterstitial.isLoaded();
    }

    @Override
    public void destroyAd() {
        // The base cleanup runs before the SDK object is released.
        super.destroyAd();
        if (mInterstitial != null) {
            mInterstitial.destroy();
            mInterstitial = null;
        }
    }
}
