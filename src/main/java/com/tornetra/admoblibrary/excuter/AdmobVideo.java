/*
 * Adapts an AdMob rewarded ad to BaseVideo. initVideo() builds the load callback, and
 * onVideoStartLoad() needs it; without it the load is skipped. A successful load stores the ad,
 * which makes isLoaded() true, and reports adLoaded. A failed load clears it and reports
 * adFailedToLoad. onVideoShow() attaches full-screen callbacks for impression, show error and
 * close, then shows the ad only when the context is an Activity, and calls onReward() when the
 * user earns the reward. Dismissal or a show failure drops the ad, so each loaded ad can be shown
 * at most once.
 */
package com.tornetra.admoblibrary.excuter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.tornetra.admoblibrary.util.PlatformUtil;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;

/**
 * Admob Video
 */
public class AdmobVideo extends BaseVideo {


    //加载上下文监听
    private RewardedAdLoadCallback rewardedLoadCallback;
    /**
     * Non-null only from onAdLoaded until dismissal, a show failure or destroyAd(). isLoaded() and
     * onVideoShow() depend on it.
     */
    private RewardedAd rewardedAd;

    public AdmobVideo(Context context, Network network) {
        super(context, network);
        AdLogUtil.Log().d("video_log", "AdmobVideo --> placemen id:=" + (null != network ? network.codeSeatId : ""));
    }

    @Override
    protected void initVideo() {
        // Without a live context no callback is built, so a later onVideoStartLoad() silently does
        // nothing.
        if (null == mContext || null == mContext.get()) {
            return;
        }
        rewardedLoadCallback = new RewardedAdLoadCallback() {

            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                AdLogUtil.Log().d("video_log", "AdmobVideo --> Video Ad was loaded.");
                adLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Cleared so that isLoaded() reports false after a failed load.
                rewardedAd = null;
                AdLogUtil.Log().w("video_log", "AdmobVideo --> ad load failed, error :" + loadAdError.toString());
                adFailedToLoad(new TAdErrorCode(loadAdError.getCode(), loadAdError.getMessage()));
            }
        };
    }




    @Override
    protected void onVideoStartLoad() {
        try {
            // Requires initVideo() to have run first and the context to still be alive; otherwise
            // no load starts and no event is reported.
            if (null != rewardedLoadCallback && null != mContext && null != mContext.get()) {
                RewardedAd.load(mContext.get().getApplicationContext(), mNetwork.codeSeatId,
                        PlatformUtil.getAdRequest(), rewardedLoadCallback);
            }
        } catch (Exception e) {
            // An exception thrown by load() is reported as a load failure with error code 1.
            adFailedToLoad(new TAdErrorCode(1, e.getMessage()));
            e.printStackTrace();
            AdLogUtil.Log().e("video_log", "AdmobVideo --> RewardedAd.load exception " + Log.getStackTraceString(e));
        }
        if (null != mNetwork) {
            AdLogUtil.Log().d("video_log", "AdmobVideo --> admob AdmobVideo load mPlacementId:" + mNetwork.codeSeatId);
        }


    }

    @Override
    public boolean isLoaded() {
        return rewardedAd != null;
    }

    @Override
    protected void onVideoShow() {

        if (null == mContext || null == mContext.get()) {
            AdLogUtil.Log().w("video_log", "AdmobVideo --> onVideoShow null == mContext.get() || null == mContext");
            return;
        }
        if (rewardedAd != null) {
            try {
                AdLogUtil.Log().d("video_log", "AdmobVideo --> onVideoShow.");
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        AdLogUtil.Log().d("video_log", "AdmobVideo --> Ad was shown.");
                        adImpression();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        AdLogUtil.Log().w("video_log", "AdmobVideo --> Ad failed to show.");
                        // Cleared so the same ad cannot be shown again. A null adError skips
                        // onAdShowError(), so no event is reported.
                        rewardedAd = null;
                        if (null != adError) {
                            onAdShowError(new TAdErrorCode(adError.getCode(), adError.getMessage()));
                        }

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        rewardedAd = null;
                        AdLogUtil.Log().d("video_log", "AdmobVideo --> video is adClosed");
                        adClosed();
                    }
                });
                // Only an Activity context can host the ad. With any other context the callback is
                // set but nothing is shown and no event is reported.
                if (mContext.get() instanceof Activity) {
                    Activity activity = (Activity) mContext.get();
                    AdLogUtil.Log().d("video_log", " activity is finish =" + activity.isFinishing());
                    rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // A null reward item means onReward() is not called.
                            if (rewardItem == null) {
                                return;
                            }
                            AdLogUtil.Log().d("video_log", "AdmobVideo --> The user earned the reward.");
                            rewardItem.getAmount();
                            rewardItem.getType();
                            onReward();
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Exceptions raised while showing are reported through the load-failure path with
                // code 1, not through onAdShowError().
                adFailedToLoad(new TAdErrorCode(1, e.getMessage()));
                AdLogUtil.Log().e("video_log", "AdmobVideo --> onVideoShow 展示异常" + Log.getStackTraceString(e));
            }
        } else {
            AdLogUtil.Log().w("video_log", "AdmobVideo --> The rewarded ad wasn't ready yet.");
        }

    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (null != rewardedAd) {
            rewardedAd = null;
            AdLogUtil.Log().d("video_log", "AdmobVideo --> destroy");
        }

        // After this, onVideoStartLoad() cannot load again until initVideo() rebuilds the
        // callback.
        if (null != rewardedLoadCallback) {
            rewardedLoadCallback = null;
        }
    }


}
