/*
 * Drives a splash executor. loadAd builds the view with getSplash, then calls onSplashStartLoad.
 * show stores the activity weakly before onSplashShow, so the subclass can read it through
 * getActivity. A skip by the user reaches the listener as onClosed.
 */
package com.tornetra.common.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tornetra.common.bean.Network;

import java.lang.ref.WeakReference;

/**
 * A splash (app-open) executor: getSplash() makes its view and starts the load, onSplashShow() shows it.
 */
public abstract class BaseSplash extends BaseAd {
    private WeakReference<Activity> mActivity;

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
     * Shows the loaded splash over the activity.
     */
    public void show(Activity activity) {
        // Stored before onSplashShow, so the subclass sees this activity when it calls
        // getActivity.
        mActivity = new WeakReference<>(activity);
        onSplashShow();
    }

    protected Activity getActivity() {
        // Null before show has been called, or once the activity has been garbage collected.
        return mActivity != null ? mActivity.get() : null;
    }

    /**
     * The user left the splash: it is closed.
     */
    protected void onSkipClick() {
        adClosed();
    }
}
