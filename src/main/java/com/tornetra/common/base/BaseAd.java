/*
 * Holds the state every ad executor shares and turns its lifecycle events into calls on the
 * listener of the current request body. Subclasses call adLoaded, adFailedToLoad, adImpression,
 * adClicked and adClosed. Each of these looks the listener up afresh through getAdListener, so
 * once destroyAd clears the request body every later event is dropped without error. adLoaded also
 * stamps the load time that isExpired measures against mTtl. The constructor copies the network's
 * price, code seat id and ad type before any load runs.
 */
package com.tornetra.common.base;

import android.content.Context;
import android.os.Bundle;

import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.bean.TAdRequestBody;
import com.tornetra.common.interfacz.ICacheAd;
import com.tornetra.common.interfacz.Iad;
import com.tornetra.common.interfacz.TAdListener;

import java.lang.ref.WeakReference;

/**
 * What the executors of every format share: the context, the network, the tracking bundle, the request body whose
 * listener hears the ad's events, and the cache validity (ttl in minutes from the load).
 */
public abstract class BaseAd implements Iad, ICacheAd {
    /**
     * Held weakly, so a pending ad does not keep a context alive; readers must handle get()
     * returning null.
     */
    protected WeakReference<Context> mContext;
    protected Network mNetwork;
    /**
     * Seeded with code_seat_id and ad_type only when a network is given; with a null network it
     * stays empty.
     */
    public Bundle mBundle = new Bundle();
    private TAdRequestBody mRequestBody;
    /**
     * Cache lifetime in minutes, read only through getValidTimeLimit.
     */
    private int mTtl = 60;
    private int mAdSource;
    /**
     * Zero until adLoaded runs, and isExpired treats zero as never expired.
     */
    private long mLoadTime;
    private boolean mFillingTarget;
    private boolean mDefaultAd;
    /**
     * Starts as the network's configured price; setEcpmPrice replaces it.
     */
    private double mEcpmPrice;

    public BaseAd(Context context, Network network) {
        mContext = new WeakReference<>(context);
        mNetwork = network;
        if (network != null) {
            mEcpmPrice = network.getPrice();
            mBundle.putString("code_seat_id", network.codeSeatId);
            mBundle.putInt("ad_type", network.getAdt());
        }
    }

    @Override
    public void setRequestBody(TAdRequestBody requestBody) {
        mRequestBody = requestBody;
    }

    @Override
    public TAdRequestBody getRequestBody() {
        return mRequestBody;
    }

    /**
     * Null when no request body was set or destroyAd cleared it, which is why every event method
     * checks before calling.
     */
    protected TAdListener getAdListener() {
        return mRequestBody != null ? mRequestBody.getAdListener() : null;
    }

    public void setTtl(int ttl) {
        mTtl = ttl;
    }

    public int getTtl() {
        return mTtl;
    }

    protected void adLoaded() {
        // Stamped before notifying, so a listener that checks isExpired inside onLoad sees a fresh
        // ad.
        mLoadTime = System.currentTimeMillis();
        TAdListener listener = getAdListener();
        if (listener != null) {
            listener.onLoad();
        }
    }

    protected void adFailedToLoad(TAdErrorCode errorCode) {
        TAdListener listener = getAdListener();
        if (listener != null) {
            listener.onError(errorCode);
        }
    }

    protected void adImpression() {
        TAdListener listener = getAdListener();
        if (listener != null) {
            listener.onShow();
        }
    }

    protected void adClicked() {
        TAdListener listener = getAdListener();
        if (listener != null) {
            listener.onClicked();
        }
    }

    protected void adClosed() {
        TAdListener listener = getAdListener();
        if (listener != null) {
            listener.onClosed();
        }
    }

    @Override
    public boolean isExpired() {
        // An ad that never loaded is never expired. Example: with ttl 60 the limit is 3,600,000
        // ms, so an ad loaded at time t expires once more than that has passed after t.
        return mLoadTime > 0 && System.currentTimeMillis() - mLoadTime > getValidTimeLimit();
    }

    @Override
    public long getValidTimeLimit() {
        // The 60L widens the product to long, so a large ttl cannot overflow int; 60 minutes gives
        // 60 * 60 * 1000 = 3,600,000 ms.
        return mTtl * 60L * 1000L;
    }

    @Override
    public void setAdFillingTarget(boolean isFillingTarget) {
        mFillingTarget = isFillingTarget;
    }

    @Override
    public boolean isAdFillingTarget() {
        return mFillingTarget;
    }

    @Override
    public void setEcpmPrice(double ecpmPrice) {
        mEcpmPrice = ecpmPrice;
    }

    @Override
    public double getEcpmPrice() {
        return mEcpmPrice;
    }

    @Override
    public String getPlacementId() {
        return mNetwork != null ? mNetwork.codeSeatId : null;
    }

    @Override
    public void setAdSource(int source) {
        mAdSource = source;
    }

    @Override
    public int getAdSource() {
        return mAdSource;
    }

    @Override
    public void setDefaultAd(boolean isDefaultAd) {
        mDefaultAd = isDefaultAd;
    }

    @Override
    public boolean isDefaultAd() {
        return mDefaultAd;
    }

    @Override
    public int getAdType() {
        // 0 when no network was given.
        return mNetwork != null ? mNetwork.getAdt() : 0;
    }

    /**
     * The ad reports nothing more after this.
     */
    @Override
    public void destroyAd() {
        mRequestBody = null;
    }
}
