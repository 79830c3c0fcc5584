/*
 * Base loader behind every ad unit format: loadAd either answers from the format's AdCache or
 * walks the code seat's networks in order. Each network gets a fresh executor from createAd until
 * one fills, and its ads go into the cache before the listener is told through bindRequest and
 * notifyAdLoaded. mLoading and mPreload make repeated calls share one load and decide whether its
 * result is reported. Errors always reach the listener later, posted to the main thread. destroy
 * drops the listener, so nothing is reported after it.
 */
package com.tornetra.mediation.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.bean.TAdRequestBody;
import com.tornetra.common.interfacz.ICacheAd;
import com.tornetra.common.interfacz.Iad;
import com.tornetra.common.interfacz.TAdListener;
import com.tornetra.common.interfacz.WrapTAdAllianceListener;
import com.tornetra.common.tracking.TrackingKey;
import com.tornetra.common.tracking.TrackingUtil;
import com.tornetra.mediation.ad.TAdListenerAdapter;
import com.tornetra.mediation.bean.AdCache;
import com.tornetra.mediation.bean.CloudControlConfig;
import com.tornetra.mediation.config.CodeSeatConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the ads of one placement (code seat) into its format's cache: the seat's networks from the cloud config are
 * tried in order until one fills. Each format's subclass builds the network's executor, takes ads from the cache
 * and tells its listener.
 */
public abstract class CacheHandler {
    /**
     * Errors are posted through this handler so listeners always hear them on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected String mPlacementId;
    protected TAdRequestBody mRequestBody;
    /**
     * Set by subclasses, and released by destroy.
     */
    protected Object mCurrentAd;
    protected Bundle mExtras;
    /**
     * Passed to each network's createAd.
     */
    protected int mAdCount = 1;
    /**
     * True from the start of a network walk until an ad fills or all networks fail; a second load
     * meanwhile starts nothing.
     */
    private boolean mLoading;
    /**
     * Whether the running load's result is reported; see reportsPreload.
     */
    private boolean mPreload;
    /** The ad being loaded: a network may hold its own listener only weakly while it loads. */
    private Iad mLoadingAd;

    public CacheHandler(String placementId, TAdRequestBody requestBody) {
        mPlacementId = placementId;
        mRequestBody = requestBody;
    }

    /**
     * The ad to show, taken from the cache; none by default (native ads are handed over with onLoad).
     */
    public Object getCachedAd() {
        return null;
    }

    public abstract AdCache getAdCache();

    protected abstract Iad createAd(Context context, Network network, int adCount, int ttl);

    protected abstract void bindRequest(Object ad, TAdRequestBody requestBody);

    protected abstract void notifyAdLoaded(Object ad);

    protected abstract void releaseAd(Object ad);

    /**
     * {true: ads} when the cache holds ads for the placement, else null.
     */
    protected abstract Map getCacheMap(boolean allowExpiredAd);

    /**
     * Whether a preload's result is reported too; native ads are handed over when reported, so theirs wait in the
     * cache for a load.
     */
    protected boolean reportsPreload() {
        return true;
    }

    protected int getAdType() {
        return 0;
    }

    public void setAdCount(int adCount) {
        mAdCount = adCount;
    }

    /**
     * A request body for an ad taken from the cache: its events go to the listener given, else on to body's.
     */
    protected TAdRequestBody getCurrentAdRequest(TAdRequestBody body, TAdListener listener, int fillSource) {
        // The adapter carries the fill source, so the unit's onLoad can record it.
        TAdListenerAdapter adapter = new TAdListenerAdapter(body);
        adapter.setFillSource(fillSource);
        return new TAdRequestBody.AdRequestBodyBuild().setAdListener(listener != null ? listener : adapter).build();
    }

    /**
     * Preload starts a load unless the cache already holds an ad; a load reports a cached ad at once, else starts
     * one. A load reports onLoad or onError when it ends.
     */
    public void loadAd(Context context, boolean preload) {
        // Each call gets a fresh trigger id and time for tracking.
        mExtras = new Bundle();
        mExtras.putString(TrackingKey.TRIGGER_ID, TrackingUtil.getTriggerId());
        mExtras.putLong(TrackingKey.TRIGGER_TS, System.currentTimeMillis());
        // Checking the cache also purges expired ads.
        if (getAdCache().hasAds(mPlacementId)) {
            if (!preload) {
                notifyCached(TrackingKey.FillSource.CACHE_AD);
            }
            return;
        }
        if (mLoading) {
            // a load asked for while a preload runs reports its result
            mPreload &= preload;
            return;
        }
        // Checks run in order: the seat must exist, be enabled, and list networks.
        CloudControlConfig.CodeSeat codeSeat = CodeSeatConfig.getCodeSeat(mPlacementId);
        if (codeSeat == null) {
            notifyError(TAdErrorCode.SLOT_NOT_EXIST);
        } else if (!codeSeat.getCloudControlEnable()) {
            notifyError(TAdErrorCode.SLOT_UN_ACTIVE);
        } else if (codeSeat.getNetworks() == null || codeSeat.getNetworks().isEmpty()) {
            notifyError(TAdErrorCode.AD_UNIT_CONFIG_EMPTY);
        } else {
            mLoading = true;
            mPreload = preload;
            AdLogUtil.Log().d("CacheHandler", "load ad type " + getAdType() + " for " + mPlacementId);
            // AD_FILL_FAILED is the error reported if no network ever produces an error of its
            // own.
            loadNetwork(context, codeSeat.getNetworks(), 0, TAdErrorCode.AD_FILL_FAILED);
        }
    }

    /** Tries the seat's networks in order; when all fail the last network's error is reported. */
    private void loadNetwork(final Context context, final List<Network> networks, final int index, TAdErrorCode lastError) {
        // With every network tried, the last error wins. For example, if network 0 fails with an
        // error E and network 1 gets no executor, E is reported.
        if (index >= networks.size()) {
            mLoading = false;
            notifyError(lastError);
            return;
        }
        final Iad ad = createAd(context, networks.get(index), mAdCount, 0);
        // A network with no executor is skipped, and the last error is kept.
        if (ad == null) {
            loadNetwork(context, networks, index + 1, lastError);
            return;
        }
        mLoadingAd = ad;
        ad.setRequestBody(new TAdRequestBody.AdRequestBodyBuild().setAdListener(new WrapTAdAllianceListener(mRequestBody) {
            // Only the first result of each executor counts. Later loads are ignored, and later
            // errors pass through to the caller's listener.
            private boolean loading = true;

            @Override
            public void onLoad() {
                if (loading) {
                    loading = false;
                    ArrayList<ICacheAd> ads = new ArrayList<>();
                    ads.add((ICacheAd) ad);
                    handleLoadResult(ads);
                }
            }

            @Override
            public void onLoad(List<TAdNativeInfo> list) {
                if (loading) {
                    loading = false;
                    // Copied so the cache never holds the network's own list.
                    handleLoadResult(new ArrayList<>(list));
                }
            }

            @Override
            public void onError(TAdErrorCode errorCode) {
                if (!loading) {
                    super.onError(errorCode);
                    return;
                }
                loading = false;
                AdLogUtil.Log().w("CacheHandler", mPlacementId + " network " + index + " failed: " + errorCode);
                ((ICacheAd) ad).destroyAd();
                loadNetwork(context, networks, index + 1, errorCode);
            }
        }).build());
        // Loading starts only after the listener is set, so no result can arrive before it.
        ad.loadAd();
    }

    /**
     * Puts loaded ads into the cache and tells the listener.
     */
    protected void handleLoadResult(ArrayList results) {
        mLoading = false;
        mLoadingAd = null;
        for (Object ad : results) {
            getAdCache().addCache(mPlacementId, (ICacheAd) ad);
        }
        // A preload's result is reported only when the format allows it; fill source 0 means a
        // fresh load.
        if (!mPreload || reportsPreload()) {
            notifyCached(0);
        }
    }

    private void notifyCached(int fillSource) {
        // After destroy there is no listener, so nothing is reported.
        if (mRequestBody == null) {
            return;
        }
        // Null means the cache holds no unexpired ad for the placement.
        Map map = getCacheMap(false);
        if (map == null) {
            return;
        }
        // Set before notifyAdLoaded so the unit's onLoad records it: CACHE_AD for a cached ad, 0
        // for a fresh load.
        if (mRequestBody.getAdListener() instanceof TAdListenerAdapter) {
            ((TAdListenerAdapter) mRequestBody.getAdListener()).setFillSource(fillSource);
        }
        // The map keys its ads under Boolean true.
        Object ads = map.get(true);
        bindRequest(ads, mRequestBody);
        notifyAdLoaded(ads);
    }

    private void notifyError(final TAdErrorCode errorCode) {
        // Posted even when called on the main thread, so the error arrives later. If destroy runs
        // first, the listener is gone and nothing is reported.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (mRequestBody != null && mRequestBody.getAdListener() != null) {
                    mRequestBody.getAdListener().onError(errorCode);
                }
            }
        });
    }

    /**
     * Releases the ad handed out; nothing is reported after this.
     */
    public void destroy() {
        // Releases the handed-out ad and clears the listener, so errors still pending in MAIN find
        // no listener.
        releaseAd(mCurrentAd);
        mCurrentAd = null;
        mRequestBody = null;
    }
}
