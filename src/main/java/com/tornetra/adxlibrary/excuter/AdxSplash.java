/*
 * Adapts ASplash to BaseSplash. getSplash creates the view once with a load listener and a skip
 * listener, onSplashStartLoad requests an ad, and onSplashShow adds the view over the activity's
 * content and starts it. Three paths remove the view: a skip tap, the end of the count-down, and
 * destroyAd. All three go through removeSplash, which detaches the view only when it has a
 * ViewGroup parent. The load listener reports no close; closing is reported from the time-end
 * path.
 */
package com.tornetra.adxlibrary.excuter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.hisavana.sdk.api.adx.ASplash;
import com.cloud.hisavana.sdk.api.listener.AdListener;
import com.cloud.hisavana.sdk.api.listener.OnSkipListener;
import com.cloud.hisavana.sdk.api.listener.TaRequest;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.tornetra.common.base.BaseSplash;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;

/**
 * ADX splash: a view that shows over the activity given to show, until the user skips it or its count-down ends.
 */
public class AdxSplash extends BaseSplash {
    private static final String TAG = "AdxSplash";

    private ASplash mSplash;

    public AdxSplash(Context context, Network network) {
        super(context, network);
        AdLogUtil.Log().d(TAG, "placemen id:=" + network.codeSeatId);
    }

    /**
     * Creates the splash view once. Returns null if the context is gone.
     */
    @Override
    protected View getSplash() {
        // mContext.get() may return null, in which case nothing is built and null is returned.
        if (mSplash == null && mContext != null && mContext.get() != null) {
            mSplash = new ASplash(mContext.get(), mNetwork.codeSeatId);
            mSplash.setAdRequest(new TaRequest.TaRequestBuild().setListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    AdLogUtil.Log().d(TAG, "adx splash onAdLoaded");
                    adLoaded();
                }

                @Override
                public void onError(TaErrorCode errorCode) {
                    AdLogUtil.Log().w(TAG, "adx splash onError:" + errorCode);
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
            }).build());
            mSplash.setSkipListener(new OnSkipListener() {
                @Override
                public void onClick() {
                    // The view leaves the screen before the base class hears of the skip, so that
                    // handler already finds the splash gone.
                    removeSplash();
                    onSkipClick();
                }

                @Override
                public void onTimeEnd() {
                    // A count-down that runs out counts as a close, unlike a skip tap, which goes
                    // to onSkipClick.
                    removeSplash();
                    adClosed();
                }
            });
        }
        return mSplash;
    }

    @Override
    protected void onSplashStartLoad() {
        // No load happens until getSplash has built the view.
        if (mSplash != null) {
            mSplash.loadAd(mNetwork.codeSeatId);
        }
        AdLogUtil.Log().d(TAG, "adx splashview load mPlacementId:" + mNetwork.codeSeatId);
    }

    /**
     * Puts the splash over the activity's content and starts it; does nothing without an activity.
     */
    @Override
    protected void onSplashShow() {
        Activity activity = getActivity();
        if (mSplash == null || activity == null) {
            return;
        }
        // The view is added only when it has no parent, which avoids the exception addView throws
        // for a view that already has one if show is called twice.
        if (mSplash.getParent() == null) {
            activity.addContentView(mSplash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mSplash.show();
    }

    private void removeSplash() {
        // Does nothing once the view is detached, so the skip path and destroyAd may both call it.
        if (mSplash != null && mSplash.getParent() instanceof ViewGroup) {
            ((ViewGroup) mSplash.getParent()).removeView(mSplash);
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (mSplash != null) {
            // The view is detached before destroy, so the activity's layout keeps no destroyed
            // view.
            removeSplash();
            mSplash.destroy();
            mSplash = null;
        }
    }
}
