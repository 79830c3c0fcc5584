/*
 * Keeps splash ads in one cache shared by every instance of this handler and serves them to a
 * placement. Each CacheHandler hook is routed, with a cast, to a typed helper here, and new ads
 * are built by reflection from the class AdProviderRegistry lists for the network's source key,
 * with a ttl default of 240. pollCachedAd gets an ad from the cache, destroys the one held in
 * mCurrentAd, then gives the new ad a cache-marked request body, the trigger extras and this
 * handler's request. On a hit it returns the new splash directly.
 */
package com.tornetra.mediation.handler.splash;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.tornetra.common.base.BaseSplash;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdRequestBody;
import com.tornetra.common.interfacz.Iad;
import com.tornetra.common.interfacz.TAdListener;
import com.tornetra.common.interfacz.WrapTAdAllianceListener;
import com.tornetra.common.tracking.TrackingKey;
import com.tornetra.mediation.bean.AdCache;
import com.tornetra.mediation.provider.AdProviderRegistry;
import com.tornetra.mediation.handler.CacheHandler;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class SplashCacheHandler extends CacheHandler {
    /**
     * Static, so all SplashCacheHandler instances share this cache, keyed by placement id.
     */
    private static AdCache<BaseSplash> splashCache = new AdCache<>();

    @Override
    public Object getCachedAd() {
        return pollCachedAd();
    }

    @Override
    protected Iad createAd(Context context, Network network, int adCount, int ttl){
        return createSplash(context,network,adCount,ttl);
    }

    @Override
    protected void bindRequest(Object t, TAdRequestBody adRequestBody){
        bindRequestBody((BaseSplash) t, adRequestBody);
    }

    @Override
    protected void notifyAdLoaded(Object t){
        notifyLoaded((BaseSplash) t);
    }

    @Override
    protected void releaseAd(Object t){
        destroySplash((BaseSplash) t);
    }

    @Override
    protected Map getCacheMap(boolean allowExpiredAd){
        return buildCacheMap(allowExpiredAd);
    }

    public SplashCacheHandler(String placementId, TAdRequestBody adRequestBody) {
        super(placementId, adRequestBody);
    }

    /**
     * The ad argument is unused; only the listener's no-argument onLoad runs, and only when a
     * listener is set.
     */
    protected void notifyLoaded(BaseSplash t){
        if(mRequestBody.getAdListener()!=null){
            mRequestBody.getAdListener().onLoad();
        }
    }

    /**
     * allowExpiredAd is ignored. Returns null when the cache has nothing for mPlacementId,
     * otherwise a map of true to null that signals an ad exists; the ad itself is taken later by
     * pollCachedAd.
     */
    protected HashMap<Boolean, BaseSplash> buildCacheMap(boolean allowExpiredAd) {
        boolean hasAd = getAdCache().hasAds(mPlacementId);
        if (!hasAd) {
            return null;
        }
        HashMap<Boolean, BaseSplash> cacheMap = new HashMap<>();
        cacheMap.put(true, null);
        return cacheMap;
    }

    /**
     * Returns early at the first null among the ad, its request body and the listener; only a
     * WrapTAdAllianceListener is pointed at adRequestBody.
     */
    protected void bindRequestBody(BaseSplash t, TAdRequestBody adRequestBody) {
        if (t == null) {
            return;
        }
        TAdRequestBody request = t.getRequestBody();
        if (request == null) {
            return;
        }
        TAdListener listener = request.getAdListener();
        if (listener == null) {
            return;
        }
        if (listener instanceof WrapTAdAllianceListener) {
            ((WrapTAdAllianceListener) listener).setTAdRequestBody(adRequestBody);
        }
    }

    /**
     * The cache flag true is passed unchanged to getCache, as in the interstitial handler.
     */
    public BaseSplash pollCachedAd() {
        BaseSplash splash = getAdCache().getCache(mPlacementId, true);
        AdLogUtil.Log().d("SplashCacheHandler", "poolCache is: " + splash);
        if (splash != null) {
            // destroy the previous ad
            if (mCurrentAd != null) {
                ((BaseSplash) mCurrentAd).destroyAd();
                mCurrentAd = null;
            }
            // store current splash ad
            mCurrentAd = splash;
            AdLogUtil.Log().d("SplashCacheHandler", "poolCache is: " + splash);
            // bind current request body to cache splash ad
            ((BaseSplash) mCurrentAd).setRequestBody(getCurrentAdRequest(mRequestBody, null, TrackingKey.FillSource.CACHE_AD));
            // Dynamic update network ad request parameters
            if (((BaseSplash) mCurrentAd).mBundle != null && mExtras != null) {
                ((BaseSplash) mCurrentAd).mBundle.putString("trigger_id", mExtras.getString("trigger_id"));
                ((BaseSplash) mCurrentAd).mBundle.putLong("trigger_ts", mExtras.getLong("trigger_ts"));
            }
            // Runs after setRequestBody, so the listener found is the one on the freshly built
            // body, and it is pointed at mRequestBody.
            bindRequestBody(splash, mRequestBody);

            // splash and mCurrentAd are the same object here, so this returns the ad just stored.
            return splash;
        } else {
            AdLogUtil.Log().d("SplashCacheHandler", "no ad or all ad is expired");
        }

        // Reached only on a miss: returns the ad left by an earlier successful poll, or null if
        // there was none.
        return (BaseSplash) mCurrentAd;
    }

    protected BaseSplash createSplash(Context context, Network network, int adCount, int ttl) {
        // adCount is dropped; a splash is one ad.
        return newSplash(context, network, ttl);
    }

    /**
     * Returns null for an empty source key, an unregistered source or a failing constructor lookup
     * or call; the throwable is logged, not rethrown.
     */
    private BaseSplash newSplash(Context context, Network network, int ttl) {
        String sourceKey = AdProviderRegistry.getSourceKey(network.getSource());
        HashMap<String, Class<? extends BaseSplash>> map = AdProviderRegistry.getInstance().getSplashClasses();
        BaseSplash ad = null;
        if (TextUtils.isEmpty(sourceKey)) {
            return ad;
        }
        Class<? extends BaseSplash> clz = map.get(sourceKey);
        if (clz == null) {
            return ad;
        }
        // Writes ad type 4 onto the caller's own Network object before construction.
        network.setAdt(4);
        // The provider class needs a public constructor taking exactly (Context, Network).
        Class[] args = new Class[]{Context.class, Network.class};
        Object[] objs = new Object[]{context, network};
        try {
            Constructor<?> constructor = clz.getConstructor(args);
            ad = (BaseSplash) constructor.newInstance(objs);
            // Splash defaults to 240 when ttl is 0 or negative, so 0 gives 240 and 300 stays
            // 300.
            ad.setTtl(ttl <= 0 ? 240 : ttl);
            ad.setAdSource(network.getSource());
        } catch (Throwable e) {
            AdLogUtil.Log().e("SplashCacheHandler", Log.getStackTraceString(e));
        }
        return ad;
    }

    /**
     * Null-safe call to destroyAd, reached through releaseAd.
     */
    protected void destroySplash(BaseSplash t) {
        if (t != null) {
            t.destroyAd();
        }
    }

    @Override
    public AdCache<BaseSplash> getAdCache() {
        return splashCache;
    }
}
