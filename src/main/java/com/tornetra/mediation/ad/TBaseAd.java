/*
 * Wraps one ad unit of one format for the app, handing loading to a lazily built cache handler
 * that the subclass supplies. setRequestBody must come first: it wraps the caller's listener so
 * load and show events also update mReady and mFillSource, and until then getCacheHandler returns
 * null, so preload and loadAd do nothing. Subclasses read the same handler to show the cached ad
 * and pass the saved fill source along.
 */
package com.tornetra.mediation.ad;

import android.content.Context;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.bean.TAdRequestBody;
import com.tornetra.common.interfacz.Iad;
import com.tornetra.mediation.handler.CacheHandler;

import java.util.List;

/**
 * An ad unit of one format as the app uses it: set the request body (its listener hears the ad), preload or load,
 * then show. The format's cache handler does the loading.
 */
public abstract class TBaseAd<T extends Iad> {
    protected Context mContext;
    protected String mAdUnitId;
    protected TAdRequestBody mAdRequestBody;
    /**
     * Fill source of the last loaded ad, read from the listener adapter in onLoad; subclasses put
     * it into the shown ad's bundle.
     */
    protected int mFillSource;
    /**
     * True from a load until the ad is shown, cleared or destroyed.
     */
    protected boolean mReady;
    private CacheHandler mCacheHandler;

    public TBaseAd(Context context, String adUnitId) {
        mContext = context;
        mAdUnitId = adUnitId;
    }

    protected abstract CacheHandler createCacheHandler();

    /**
     * The caller's listener hears the ad through an adapter that also keeps whether an ad is ready and where it
     * came from.
     */
    public void setRequestBody(TAdRequestBody requestBody) {
        // Drops the old handler so the next getCacheHandler builds one with the new body;
        // otherwise the old handler would keep reporting to the old listener.
        clearCurrentAd();
        mAdRequestBody = new TAdRequestBody.AdRequestBodyBuild().setAdListener(new TAdListenerAdapter(requestBody) {
            @Override
            public void onLoad() {
                loaded(getFillSource());
                super.onLoad();
            }

            @Override
            public void onLoad(List<TAdNativeInfo> list) {
                loaded(getFillSource());
                super.onLoad(list);
            }

            @Override
            public void onShow() {
                // A shown ad is used up, so the unit is no longer ready.
                mReady = false;
                super.onShow();
            }
        }).build();
    }

    private void loaded(int fillSource) {
        mReady = true;
        mFillSource = fillSource;
    }

    protected CacheHandler getCacheHandler() {
        // The handler is built only once a request body exists, so it always has the listener to
        // report to.
        if (mCacheHandler == null && mAdRequestBody != null) {
            mCacheHandler = createCacheHandler();
        }
        return mCacheHandler;
    }

    /**
     * Loads an ad into the cache unless one is there; the listener hears onLoad (native ads wait in the cache for
     * loadAd) or onError.
     */
    public void preload() {
        if (getCacheHandler() != null) {
            getCacheHandler().loadAd(mContext, true);
        }
    }

    /**
     * Reports a cached ad at once, else loads one; the listener hears onLoad or onError.
     */
    public void loadAd() {
        if (getCacheHandler() != null) {
            getCacheHandler().loadAd(mContext, false);
        }
    }

    protected void trackingTriggerShowError() {
        AdLogUtil.Log().w("TBaseAd", mAdUnitId + " show with no ad");
    }

    protected void clearCurrentAd() {
        if (mCacheHandler != null) {
            mCacheHandler.destroy();
            mCacheHandler = null;
        }
        mReady = false;
    }

    public void destroy() {
        clearCurrentAd();
        // With the body gone, getCacheHandler returns null until setRequestBody is called again.
        mAdRequestBody = null;
    }
}
