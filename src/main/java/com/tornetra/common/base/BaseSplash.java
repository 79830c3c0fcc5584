package com.tornetra.common.base;

import android.content.Context;
import android.view.View;

import com.tornetra.common.bean.Network;

/**
 * A splash (app-open) executor: getSplash() makes its view and starts the load, onSplashShow() shows it.
 */
public abstract class BaseSplash extends BaseAd {

    public BaseSplash(Context context, Network network) {
        super(context, network);
    }

    protected abstract void onSplashStartLoad();

    protected abstract View getSplash();

    protected abstract void onSplashShow();

    @Override
    public void loadAd() {
        getSplash();
        onSplashStartLoad();
    }

    /**
     * The user left the splash: it is closed.
     */
    protected void onSkipClick() {
        adClosed();
    }
}
