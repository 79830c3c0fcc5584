/*
 * Hosts a banner inside the app's layout. setRequestBody wraps the caller's body in a new one
 * whose adapter, on load, first moves the cached banner's view into this frame and then tells the
 * caller's listener. loadAd creates the BannerCacheHandler on first use. A new request body and
 * destroy both tear the handler down and empty the frame.
 */
package com.tornetra.mediation.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.bean.TAdRequestBody;
import com.tornetra.mediation.handler.banner.BannerCacheHandler;

/**
 * A banner ad placed in a layout: set its size, ad unit and request body, then loadAd; the loaded banner is shown
 * inside it before the listener hears onLoad.
 */
public class TBannerView extends FrameLayout {
    private int mAdSize;
    private String mAdUnitId;
    private TAdRequestBody mRequestBody;
    private BannerCacheHandler mCacheHandler;

    public TBannerView(Context context) {
        super(context);
    }

    public TBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 0 adaptive, 1 and 3 large, 2 medium rectangle, else the standard banner.
     */
    public void setAdSize(int adSize) {
        mAdSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setRequestBody(TAdRequestBody requestBody) {
        // Drops any handler built for the old body, since that handler still holds the previous
        // wrapper; the next loadAd builds a fresh one.
        destroyHandler();
        mRequestBody = new TAdRequestBody.AdRequestBodyBuild().setAdListener(new TAdListenerAdapter(requestBody) {
            @Override
            public void onLoad() {
                showBanner();
                super.onLoad();
            }
        }).build();
    }

    public void loadAd() {
        if (mRequestBody == null) {
            // Does nothing before setRequestBody has been called, or after destroy.
            return;
        }
        if (mCacheHandler == null) {
            mCacheHandler = new BannerCacheHandler(mAdUnitId, mRequestBody);
            // Size and unit id are read only here, so changing them later has no effect until
            // setRequestBody drops this handler.
            mCacheHandler.setBannerSize(mAdSize);
        }
        mCacheHandler.loadAd(getContext(), false);
    }

    private void showBanner() {
        // The handler's cached ad is taken to be a BaseBanner; without a handler or cached ad
        // nothing is shown.
        BaseBanner banner = mCacheHandler != null ? (BaseBanner) mCacheHandler.getCachedAd() : null;
        View view = banner != null ? banner.showBannerView() : null;
        // A view already in this frame is left alone, so a repeated onLoad does not remove and
        // re-add the same view.
        if (view == null || view.getParent() == this) {
            return;
        }
        // A view can have only one parent and addView throws if it already has one, so it is
        // detached from any other container first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Clears any earlier banner, so only one is shown at a time.
        removeAllViews();
        addView(view);
    }

    private void destroyHandler() {
        if (mCacheHandler != null) {
            mCacheHandler.destroy();
            mCacheHandler = null;
        }
        removeAllViews();
    }

    public void destroy() {
        destroyHandler();
        mRequestBody = null;
    }
}
