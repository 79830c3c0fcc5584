/*
 * Keeps interstitial ads in one cache shared by every instance of this handler and serves them
 * back to a placement. Each CacheHandler hook (createAd, bindRequest, notifyAdLoaded, releaseAd,
 * getCacheMap, getAdCache) is routed, with a cast, to a typed helper here. New ads are built by
 * reflection from the class that AdProviderRegistry lists for the network's source key.
 * pollCachedAd gets an ad from the cache, destroys the one held in mCurrentAd, then gives the new
 * ad a cache-marked request body, the trigger extras and this handler's request.
 */
package com.tornetra.mediation.handler.interstitial;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.tornetra.common.base.BaseInterstitial;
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

public class InterstitialCacheHandler extends CacheHandler {
    /**
     * Static, so all InterstitialCacheHandler instances read and write one cache, and entries are
     * told apart only by the placement id passed to it.
     */
    private static AdCache<BaseInterstitial> interstitialCache = new AdCache<>();

    public InterstitialCacheHandler(String placementId, TAdRequestBody adRequestBody) {
        super(placementId, adRequestBody);
    }

    @Override
    public Object getCachedAd() {
        return pollCachedAd();
    }

    /**
     * The ad argument is not used; only the listener's no-argument onLoad is called, and nothing
     * happens when the request has no listener.
     */
    protected void notifyLoaded(BaseInterstitial t){
        if(mRequestBody.getAdListener()!=null){
            mRequestBody.getAdListener().onLoad();
        }
    }

    /**
     * allowExpiredAd is ignored here. Returns null when the cache has nothing for mPlacementId,
     * otherwise a single entry true mapped to null, so the map reports that an ad exists without
     * carrying it; pollCachedAd fetches the ad itself.
     */
    protected HashMap<Boolean, BaseInterstitial> buildCacheMap(boolean allowExpiredAd) {
        boolean hasAd = getAdCache().hasAds(mPlacementId);
        if (!hasAd) {
            return null;
        }
        HashMap<Boolean, BaseInterstitial> cacheMap = new HashMap<>();
        cacheMap.put(true, null);
        return cacheMap;
    }

    /**
     * Stops without effect at the first null among the ad, its request body and that body's
     * listener; only a WrapTAdAllianceListener is given adRequestBody, and any other listener is
     * left unchanged.
     */
    protected void bindRequestBody(BaseInterstitial t, TAdRequestBody adRequestBody) {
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

    protected BaseInterstitial createInterstitial(Context context, Network network, int adCount, int ttl) {
        // adCount is not passed on; an interstitial is one ad.
        return newInterstitial(context, network, ttl);
    }

    @Override
    protected Iad createAd(Context context, Network network, int adCount, int ttl){
        return createInterstitial(context,network,adCount,ttl);
    }

    @Override
    protected void bindRequest(Object t, TAdRequestBody adRequestBody){
        bindRequestBody((BaseInterstitial) t, adRequestBody);
    }

    @Override
    protected void notifyAdLoaded(Object t){
        notifyLoaded((BaseInterstitial) t);
    }

    /**
     * On a hit, returns the ad the cache gave back; on a miss it logs a warning and returns
     * whatever mCurrentAd already holds, which may be an ad served by an earlier call or null.
     */
    public BaseInterstitial pollCachedAd() {
        BaseInterstitial interstitial = getAdCache().getCache(mPlacementId, true);
        if (interstitial != null) {
            // destroy the previous ad
            if (mCurrentAd != null) {
                ((BaseInterstitial) mCurrentAd).destroyAd();
                mCurrentAd = null;
            }
            // store current interstitial ad
            mCurrentAd = interstitial;
            // bind current request body to cache interstitial ad
            ((BaseInterstitial) mCurrentAd).setRequestBody(getCurrentAdRequest(mRequestBody, null, TrackingKey.FillSource.CACHE_AD));
            // Dynamic update network ad request parameters
            if (((BaseInterstitial) mCurrentAd).mBundle != null && mExtras != null) {
                ((BaseInterstitial) mCurrentAd).mBundle.putString("trigger_id", mExtras.getString("trigger_id"));
                ((BaseInterstitial) mCurrentAd).mBundle.putLong("trigger_ts", mExtras.getLong("trigger_ts"));
            }
            // Runs after setRequestBody, so the listener it finds is the one on the body just
            // built, and that listener is pointed at mRequestBody.
            bindRequestBody(interstitial, mRequestBody);
        } else {
            AdLogUtil.Log().w("InterstitialCacheHandler", "no ad or all ad is expired");
        }
        return (BaseInterstitial) mCurrentAd;
    }

    @Override
    public AdCache<BaseInterstitial> getAdCache() {
        return interstitialCache;
    }

    /**
     * Returns null when the source key is empty, when no class is registered for it, or when
     * looking up or calling the constructor throws; the throwable is logged, not rethrown.
     */
    private BaseInterstitial newInterstitial(Context context, Network network, int ttl) {
        String sourceKey = AdProviderRegistry.getSourceKey(network.getSource());
        HashMap<String, Class<? extends BaseInterstitial>> map = AdProviderRegistry.getInstance().getInterstitialClasses();
        BaseInterstitial ad = null;
        if (TextUtils.isEmpty(sourceKey)) {
            return ad;
        }
        Class<? extends BaseInterstitial> clz = map.get(sourceKey);
        if (clz == null) {
            return ad;
        }
        // Writes ad type 3 onto the caller's own Network object before it is handed to the
        // constructor.
        network.setAdt(3);
        // The provider class needs a public constructor taking exactly (Context, Network), since
        // getConstructor finds only public ones.
        Class[] args = new Class[]{Context.class, Network.class};
        Object[] objs = new Object[]{context, network};
        try {
            Constructor<?> constructor = clz.getConstructor(args);
            ad = (BaseInterstitial) constructor.newInstance(objs);
            // A non-positive ttl falls back to 60, so 0 gives 60 and 120 stays 120.
            ad.setTtl(ttl <= 0 ? 60 : ttl);
            ad.setAdSource(network.getSource());
        } catch (Throwable e) {
            AdLogUtil.Log().e("InterstitialCacheHandler", Log.getStackTraceString(e));
        }
        return ad;
    }

    protected void destroyInterstitial(BaseInterstitial t) {
        if (t != null) {
            t.destroyAd();
        }
    }

    @Override
    protected Map getCacheMap(boolean allowExpiredAd){
        return buildCacheMap(allowExpiredAd);
    }

    @Override
    protected void releaseAd(Object t){
        destroyInterstitial((BaseInterstitial) t);
    }

}
