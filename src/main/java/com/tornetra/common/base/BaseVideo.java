/*
 * Runs a rewarded video executor. loadAd calls initVideo, then onVideoStartLoad. showVideo swaps
 * the held context for the given activity before onVideoShow. A failure to show is reported
 * through the same onError callback as a failed load, and onReward forwards the reward to the
 * listener.
 */
package com.tornetra.common.base;

import android.app.Activity;
import android.content.Context;

import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.interfacz.TAdListener;

import java.lang.ref.WeakReference;

/**
 * A rewarded video executor: init then start loads the video, showVideo(activity) shows it on that activity.
 */
public abstract class BaseVideo extends BaseAd {

    public BaseVideo(Context context, Network network) {
        super(context, network);
    }

    protected abstract void initVideo();

    protected abstract void onVideoStartLoad();

    protected abstract void onVideoShow();

    public abstract boolean isLoaded();

    @Override
    public void loadAd() {
        initVideo();
        onVideoStartLoad();
    }

    public void showVideo(Activity activity) {
        if (activity != null) {
            // A null activity keeps the context given at construction rather than clearing it.
            mContext = new WeakReference<>(activity);
        }
        onVideoShow();
    }

    protected void onAdShowError(TAdErrorCode errorCode) {
        adFailedToLoad(errorCode);
    }

    protected void onReward() {
        TAdListener listener = getAdListener();
        if (listener != null) {
            listener.onRewarded();
        }
    }
}
