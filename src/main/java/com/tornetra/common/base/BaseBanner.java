/*
 * Fixes the order a banner executor runs in. loadAd builds the view through getBanner before
 * onBannerLoad starts the load. showBannerView fetches the view and calls showBanner before
 * handing it back. destroyAd first clears the request body, so the listener hears nothing more,
 * then lets the subclass tear the view down.
 */
package com.tornetra.common.base;

import android.content.Context;
import android.view.View;

import com.tornetra.common.bean.Network;

/**
 * A banner executor: getBanner() makes its view, onBannerLoad() loads it, showBanner() shows it.
 */
public abstract class BaseBanner extends BaseAd {

    public BaseBanner(Context context, Network network) {
        super(context, network);
    }

    protected abstract View getBanner();

    protected abstract void onBannerLoad();

    protected abstract void showBanner();

    protected abstract void onBannerDestroy();

    @Override
    public void loadAd() {
        // The returned view is ignored here; the call only makes sure the view exists before
        // onBannerLoad.
        getBanner();
        onBannerLoad();
    }

    /**
     * The loaded banner's view, made visible.
     */
    public View showBannerView() {
        View banner = getBanner();
        showBanner();
        return banner;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        onBannerDestroy();
    }
}
