/*
 * Adapts ABannerView to the BaseBanner contract. getBanner builds the view lazily with a TaRequest
 * whose AdListener forwards load, error, show, click and close to the base callbacks adLoaded,
 * adFailedToLoad, adImpression, adClicked and adClosed. onBannerLoad and showBanner act only once
 * getBanner has created the view, so getBanner must be called first. onBannerDestroy releases and
 * clears the view, which lets a later getBanner build a fresh one.
 */
package com.tornetra.adxlibrary.excuter;

import android.content.Context;
import android.view.View;

import com.cloud.hisavana.sdk.api.adx.ABannerView;
import com.cloud.hisavana.sdk.api.listener.AdListener;
import com.cloud.hisavana.sdk.api.listener.TaRequest;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;

/**
 * The ADX banner takes its size from the ad's material, so the size asked for is only logged.
 */
public class AdxBanner extends BaseBanner {
    private static final String TAG = "AdxBanner";

    private ABannerView mBannerView;

    public AdxBanner(Context context, Network network, int bannerSize) {
        super(context, network);
        AdLogUtil.Log().d(TAG, "placemen id:=" + network.codeSeatId + ",bannerSize:=" + bannerSize);
    }

    /**
     * Creates the view once and reuses it until onBannerDestroy. Returns null if the context is gone.
     */
    @Override
    protected View getBanner() {
        // mContext.get() may return null, in which case no view is built and null is returned.
        if (mBannerView == null && mContext != null && mContext.get() != null) {
            mBannerView = new ABannerView(mContext.get(), mNetwork.codeSeatId);
            mBannerView.setAdRequest(new TaRequest.TaRequestBuild().setListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    AdLogUtil.Log().d(TAG, "banner onAdLoaded");
                    adLoaded();
                }

                @Override
                public void onError(TaErrorCode errorCode) {
                    AdLogUtil.Log().w(TAG, "banner onError:" + errorCode);
                    // The SDK's error code and message are copied into a TAdErrorCode unchanged.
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
        return mBannerView;
    }

    @Override
    protected void onBannerLoad() {
        // Before getBanner has run, mBannerView is null and the load is skipped, although the log
        // line still runs.
        if (mBannerView != null) {
            mBannerView.loadAd(mNetwork.codeSeatId);
        }
        AdLogUtil.Log().d(TAG, "adx banner load mPlacementId:" + mNetwork.codeSeatId);
    }

    @Override
    protected void showBanner() {
        if (mBannerView != null) {
            mBannerView.show();
        }
    }

    @Override
    protected void onBannerDestroy() {
        if (mBannerView != null) {
            mBannerView.destroy();
            // Clearing the field makes the next getBanner create a new view and listener.
            mBannerView = null;
        }
        AdLogUtil.Log().d(TAG, "banner destroy");
    }
}
