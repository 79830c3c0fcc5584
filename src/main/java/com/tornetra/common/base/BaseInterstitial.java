/*
 * Splits an interstitial load into two subclass steps, always initInterstitial before
 * onInterstitialStartLoad, and passes the activity given to show straight to onInterstitialShow.
 * Each subclass answers isLoaded itself.
 */
package com.tornetra.common.base;

import android.app.Activity;
import android.content.Context;

import com.tornetra.common.bean.Network;

/**
 * An interstitial executor: init then start loads the ad, show(activity) shows it.
 */
public abstract class BaseInterstitial extends BaseAd {

    public BaseInterstitial(Context context, Network network) {
        super(context, network);
    }

    protected abstract void initInterstitial();

    protected abstract void onInterstitialStartLoad();

    protected abstract void onInterstitialShow(Activity activity);

    public abstract boolean isLoaded();

    @Override
    public void loadAd() {
        initInterstitial();
        onInterstitialStartLoad();
    }

    public void show(Activity activity) {
        onInterstitialShow(activity);
    }
}
