/*
 * Runs a video ad unit on top of TBaseAd, supplying a VideoCacheHandler and showing the BaseVideo
 * cached there. A loaded ad gets the fill source and is shown. A missing or unloaded ad is
 * recorded through trackingTriggerShowError and reported to the listener as
 * NO_AD_OR_AD_IS_EXPIRED.
 */
package com.tornetra.mediation.ad;

import android.app.Activity;
import android.content.Context;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.mediation.handler.CacheHandler;
import com.tornetra.mediation.handler.video.VideoCacheHandler;

public class TVideoAd extends TBaseAd<BaseVideo> {

    public TVideoAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }


    @Override
    protected CacheHandler createCacheHandler() {
        // Built from the unit id and request body held by the base class; show reads the cached ad
        // back through getCacheHandler.
        return new VideoCacheHandler(mAdUnitId, mAdRequestBody);
    }


    public void show(Activity activity) {
        AdLogUtil.Log().d("video_log", "TVideoAd --> 媒体调用展示方法 ");
        try {
            // With no cache handler, show does nothing and no listener callback fires.
            if (getCacheHandler() != null) {
                BaseVideo baseVideo = (BaseVideo) getCacheHandler().getCachedAd();
                if (baseVideo != null && baseVideo.isLoaded()) {
                    // Stores the base class's fill source in the ad's bundle under
                    // "filling_source" before the show call.
                    baseVideo.mBundle.putInt("filling_source", mFillSource);
                    baseVideo.showVideo(activity);
                } else {
                    AdLogUtil.Log().w("video_log", "TVideoAd --> no ad or ad is expired");
                    trackingTriggerShowError();
                    if (mAdRequestBody != null && mAdRequestBody.getAdListener() != null) {
                        mAdRequestBody.getAdListener().onError(TAdErrorCode.NO_AD_OR_AD_IS_EXPIRED);
                    }
                }
            }
        } catch (Throwable t) {
            // Any throwable is only logged, so the listener gets no error callback on this path.
            AdLogUtil.Log().e("video_log", "TVideoAd --> show exception");
        }
    }

    public boolean isReady() {
        // Returns the base class flag as is; show does not consult it and checks the cached ad's
        // isLoaded instead.
        return mReady;
    }


    @Override
    protected void clearCurrentAd() {
        super.clearCurrentAd();
        AdLogUtil.Log().d("video_log", " clearCurrentAd ");
    }

}
