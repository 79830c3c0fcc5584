/*
 * Caches and hands out video ads for one placement on top of CacheHandler: the base class calls
 * the overridden hooks, which cast its untyped ads to BaseVideo and forward them to the typed
 * methods below. New ads are built by reflection from the video class that AdProviderRegistry
 * holds for the network's source key. Cached ads live in one static AdCache that every instance
 * shares. loadCachedVideo pulls an ad from that cache, destroys the previous current ad, and gives
 * the new one a request body marked as a cache fill. It then points the new ad's listener at this
 * handler's request body.
 */
package com.tornetra.mediation.handler.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdRequestBody;
import com.tornetra.common.interfacz.Iad;
import com.tornetra.common.interfacz.TAdListener;
import com.tornetra.common.interfacz.WrapTAdAllianceListener;
import com.tornetra.common.tracking.TrackingKey;
import com.tornetra.mediation.bean.AdCache;
import com.tornetra.mediation.provider.AdProviderRegistry;
import com.tornetra.mediation.handler.CacheHandler;

import java.util.HashMap;
import java.util.Map;

public class VideoCacheHandler extends CacheHandler {
    /**
     * Static, so every handler instance shares one cache and entries are told apart only by
     * mPlacementId.
     */
    private static AdCache<BaseVideo> adCache = new AdCache<>();

    /**
     * Public entry for the cached ad; the result is whatever loadCachedVideo leaves in mCurrentAd.
     */
    @Override
    public Object getCachedAd() {
        return loadCachedVideo();
    }

    @Override
    protected Iad createAd(Context context, Network network, int adCount, int ttl) {
        return createVideo(context, network, adCount, ttl);
    }

    @Override
    protected void bindRequest(Object ad, TAdRequestBody requestBody) {
        applyRequestBody((BaseVideo) ad, requestBody);
    }

    @Override
    protected void notifyAdLoaded(Object ad) {
        notifyLoad((BaseVideo) ad);
    }

    @Override
    protected void releaseAd(Object ad) {
        destroyVideo((BaseVideo) ad);
    }

    @Override
    protected Map getCacheMap(boolean allowExpiredAd) {
        return buildCacheMap(allowExpiredAd);
    }

    public VideoCacheHandler(String placementId, TAdRequestBody requestBody) {
        super(placementId, requestBody);
    }

    /**
     * Reports the load to the listener on this handler's own mRequestBody; nothing is sent when
     * that body has no listener.
     */
    protected void notifyLoad(BaseVideo ad) {
        if (mRequestBody.getAdListener() != null) {
            mRequestBody.getAdListener().onLoad();
        }
    }

    /**
     * Returns null when the shared cache has no ads for mPlacementId. Otherwise it returns a one-entry
     * map {true: null} that only signals that ads exist.
     */
    protected HashMap<Boolean, BaseVideo> buildCacheMap(boolean allowExpiredAd) {
        HashMap<Boolean, BaseVideo> map = null;
        //has cache
        if (getAdCache().hasAds(mPlacementId)) {
            map = new HashMap<>();
            map.put(true, null);
        }
        return map;
    }

    /**
     * Does nothing unless the ad, its request body and that body's listener are all non-null. Only
     * a WrapTAdAllianceListener receives the new body.
     */
    protected void applyRequestBody(BaseVideo ad, TAdRequestBody requestBody) {
        if (ad == null) return;
        TAdRequestBody body = ad.getRequestBody();
        if (body == null) return;
        TAdListener adListener = body.getAdListener();
        if (adListener == null) return;
        if (adListener instanceof WrapTAdAllianceListener) {
            ((WrapTAdAllianceListener) adListener).setTAdRequestBody(requestBody);
        }
    }


    protected BaseVideo createVideo(Context context, Network network, int adCount, int ttl) {
        return instantiateVideo(context, network, ttl);
    }

    /**
     * Tolerates null, so releasing an ad that was never built is harmless.
     */
    protected void destroyVideo(BaseVideo ad) {
        if (ad != null) {
            ad.destroyAd();
        }
    }

    @Override
    public AdCache<BaseVideo> getAdCache() {
        return adCache;
    }

    /**
     * Takes an ad from the shared cache and makes it the current ad. When the cache has nothing,
     * the previous mCurrentAd is returned unchanged, and it may be null.
     */
    public BaseVideo loadCachedVideo() {
        // A null result means the shared cache had nothing usable for mPlacementId, which leads to
        // the warning branch below.
        BaseVideo video = getAdCache().getCache(mPlacementId, true);
        if (video != null) {
            // The old current ad is destroyed before it is replaced, so the handler never holds
            // two cached ads at once.
            if (mCurrentAd != null) {
                ((BaseVideo) mCurrentAd).destroyAd();
                mCurrentAd = null;
            }
            // The casts that follow are needed because CacheHandler keeps mCurrentAd as a general
            // type.
            mCurrentAd = video;
            ((BaseVideo) mCurrentAd).setRequestBody(getCurrentAdRequest(mRequestBody, null, TrackingKey.FillSource.CACHE_AD));
            // Trigger id and timestamp are copied only when both the ad's bundle and mExtras
            // exist.
            if (((BaseVideo) mCurrentAd).mBundle != null && mExtras != null) {
                ((BaseVideo) mCurrentAd).mBundle.putString("trigger_id", mExtras.getString("trigger_id"));
                ((BaseVideo) mCurrentAd).mBundle.putLong("trigger_ts", mExtras.getLong("trigger_ts"));
            }
            // This must run after setRequestBody, so that the listener rewired is the one on the
            // body just built.
            applyRequestBody(video, mRequestBody);
        } else {
            AdLogUtil.Log().w("VideoCacheHandler", "no ad or all ad is expired");
        }
        return (BaseVideo) mCurrentAd;
    }

    /**
     * Builds the ad through the provider class's (Context, Network) constructor. Returns null when
     * the key is empty, no class is registered, or construction throws; a failure is logged.
     */
    private BaseVideo instantiateVideo(Context context, Network network, int ttl) {
        // network.getSource() indexes AdProviderRegistry's key table; an unknown source gives a
        // null key, and the isEmpty check below then turns it into a null result.
        String providerKey = AdProviderRegistry.getSourceKey(network.getSource());
        // This map is filled only by AdProviderRegistry.register, so a source that was never
        // registered finds no class here.
        HashMap classMap = AdProviderRegistry.getInstance().getVideoClasses();
        BaseVideo video = null;
        if (!TextUtils.isEmpty(providerKey)) {
            Class clazz = (Class) classMap.get(providerKey);
            if (clazz != null) {
                // The network's adt is set before construction, so the constructor receives the
                // changed value.
                network.setAdt(5);
                Class[] constructorType = {Context.class, Network.class};
                Object[] params = {context, network};
                try {
                    // Needs a public constructor taking exactly (Context, Network); getConstructor
                    // finds no other, and its NoSuchMethodException lands in the catch below.
                    video = (BaseVideo) clazz.getConstructor(constructorType).newInstance(params);
                    // A non-positive ttl falls back to 60, so ttl=0 gives 60 and ttl=30 gives 30.
                    video.setTtl(ttl <= 0 ? 60 : ttl);
                    video.setAdSource(network.getSource());
                } catch (Throwable throwable) {
                    // A failure in lookup, construction or the cast leaves video null, so the
                    // caller gets null instead of an exception.
                    AdLogUtil.Log().e("video_log", Log.getStackTraceString(throwable));
                }
            }
        }
        return video;
    }
}
