/*
 * Splash ad view. Every constructor calls setup, which adds a child RelativeLayout filling this
 * view and gives that child, with the context and placement id, to a SplashAdManager. The other
 * methods forward to the manager, and show first checks that it runs on the main thread.
 */
package com.cloud.hisavana.sdk.api.adx;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cloud.hisavana.sdk.splash.SplashAdManager;
import com.cloud.hisavana.sdk.api.listener.OnSkipListener;
import com.cloud.hisavana.sdk.api.listener.TaRequest;
import com.cloud.hisavana.sdk.common.util.Preconditions;

public class ASplash extends RelativeLayout {

    private SplashAdManager delegate = null;
    /**
     * The child that holds the splash content, kept apart from this view so the manager works only
     * inside it.
     */
    private RelativeLayout container = null;

    public ASplash(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ASplash(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The XML constructor reads no attributes; it passes an empty id, so the real one must
        // come from setPlacementId or loadAd.
        setup(context, "");
    }

    public ASplash(Context context, String placementId) {
        // No AttributeSet is given, so this view starts with default styling.
        super(context, null);
        setup(context, placementId);
    }

    private void setup(Context context, String placementId) {
        // Built from this view's context, while the manager below receives the constructor's
        // context argument.
        container = new RelativeLayout(getContext());
        addView(container, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        delegate = new SplashAdManager(context, container, placementId);
    }

    public void destroy() {
        delegate.destroy();
    }

    public double getBidPrice() {
        return delegate.getBidPrice();
    }

    public boolean isAdValid() {
        return delegate.isAdValid();
    }

    public void loadAd(String placementId) {
        delegate.loadAd(placementId);
    }

    public void setAdRequest(TaRequest taRequest) {
       // The request goes to the manager's setRequest.
       delegate.setRequest(taRequest);
    }

    public void setAllowSkipOut(boolean allowSkip) {
        // Forwarded to the manager's setAllowSkip.
        delegate.setAllowSkip(allowSkip);
    }

    public void setDefaultAd(boolean enable) {
        delegate.setDefaultAd(enable);
    }

    public void setPlacementId(String placementId) {
        delegate.setPlacementId(placementId);
    }

    public void setSkipListener(OnSkipListener skipListener) {
        delegate.setSkipListener(skipListener);
    }

    public void show() {
        // The main-thread check runs before startShow, which works with the view tree.
        Preconditions.checkIsOnMainThread();
        delegate.startShow();
    }
}
