/*
 * Caches native ad infos in one cache shared by all instances of this handler and delivers them to
 * the request's listener as a single list. getCacheMap reads infos for mPlacementId using mAdCount
 * and the expiry flag, and wraps a non-empty result in a map keyed true. Before onLoad, each info
 * receives the adapter's fill source and the trigger extras. Cached infos are rebound so their ad
 * impl carries a cache-marked request body and their wrapped listener points at the given request.
 * New natives are built by reflection, and addCachedInfo sends one info through the base
 * handleLoadResult path.
 */
package com.tornetra.mediation.handler.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.bean.NativeAdWrapper;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.bean.TAdRequestBody;
import com.tornetra.common.interfacz.Iad;
import com.tornetra.common.interfacz.TAdListener;
import com.tornetra.common.interfacz.WrapTAdAllianceListener;
import com.tornetra.common.tracking.TrackingKey;
import com.tornetra.mediation.ad.TAdListenerAdapter;
import com.tornetra.mediation.bean.AdCache;
import com.tornetra.mediation.provider.AdProviderRegistry;
import com.tornetra.mediation.handler.CacheHandler;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NativeCacheHandler extends CacheHandler {
    /**
     * Static, so every NativeCacheHandler shares this cache; lookups are separated by
     * mPlacementId.
     */
    private static AdCache<TAdNativeInfo> nativeCache = new AdCache<>();
    private static ArrayList<TAdNativeInfo> pendingNativeInfos = new ArrayList<>();
    /**
     * Handed to each ad built by newNative through setChoicesPosition; starts at -1.
     */
    private int choicesPosition = -1;

    public NativeCacheHandler(String placementId, TAdRequestBody adRequestBody) {
        super(placementId, adRequestBody);
    }

    @Override
    protected Iad createAd(Context context, Network network, int adCount, int ttl){
        return createNative(context,network,adCount,ttl);
    }

    @Override
    protected void bindRequest(Object t, TAdRequestBody adRequestBody){
        bindRequestBodies((ArrayList) t, adRequestBody);
    }

    @Override
    protected void notifyAdLoaded(Object t){
        notifyLoaded((ArrayList) t);
    }

    /**
     * Returns 1, the same ad type newNative writes onto the Network with setAdt(1).
     */
    @Override
    protected int getAdType(){
        return 1;
    }

    @Override
    protected boolean reportsPreload() {
        return false;
    }

    @Override
    protected void releaseAd(Object t){
        releaseNativeInfos((ArrayList) t);
    }

    protected void releaseNativeInfos(ArrayList<TAdNativeInfo> allNativeInfos) {

    }

    @Override
    protected Map getCacheMap(boolean allowExpiredAd){
        return buildCacheMap(allowExpiredAd);
    }

    /**
     * Fill source and trigger fields are set only when the listener is a TAdListenerAdapter, and
     * the trigger fields also need mExtras; after the loop, onLoad receives the whole list in one
     * call.
     */
    protected void notifyLoaded(ArrayList<TAdNativeInfo> allNativeInfos) {
        if(mRequestBody.getAdListener()!=null){
            for(TAdNativeInfo nativeInfo:allNativeInfos){
                if(mRequestBody.getAdListener() instanceof TAdListenerAdapter){
                    nativeInfo.setFillSource(((TAdListenerAdapter)mRequestBody.getAdListener()).getFillSource());
                    if(mExtras!=null) {
                        String triggerId = mExtras.getString("trigger_id");
                        long triggerTs = mExtras.getLong("trigger_ts");
                        nativeInfo.setTriggerId(triggerId);
                        nativeInfo.setTriggerTs(triggerTs);
                    }
                }
            }
            mRequestBody.getAdListener().onLoad(allNativeInfos);
        }
    }

    @Override
    public AdCache<TAdNativeInfo> getAdCache() {
        return nativeCache;
    }

    /**
     * Unlike the interstitial and splash handlers, this one passes allowExpiredAd to the cache and
     * carries the ads in the map. A null or empty result gives null; otherwise, for example, three
     * infos give {true: [a, b, c]}, since size > 0 is always true past the check.
     */
    protected HashMap<Boolean, ArrayList<TAdNativeInfo>> buildCacheMap(boolean allowExpiredAd) {
        ArrayList<TAdNativeInfo> nativeAds = nativeCache.getCaches(mPlacementId, mAdCount, false, allowExpiredAd);
        AdLogUtil.Log().d("NativeCacheHandler", "----->get ad from cache,size:" + (null == nativeAds ? 0 : nativeAds.size()));
        if (nativeAds == null || nativeAds.size() == 0) {
            AdLogUtil.Log().w("NativeCacheHandler", "get 0 native ad from cache");
            return null;
        }
        HashMap<Boolean, ArrayList<TAdNativeInfo>> cacheMap = new HashMap<>();
        cacheMap.put(nativeAds.size() > 0, nativeAds);
        return cacheMap;
    }

    /**
     * The ad impl's body is replaced with one built from mRequestBody and marked CACHE_AD;
     * adRequestBody only has to be non-null for this to happen. Its listener is then read from
     * that new body and, if it is a WrapTAdAllianceListener, pointed at adRequestBody.
     */
    private void bindRequestBody(TAdNativeInfo nativeInfo, TAdRequestBody adRequestBody) {
        if (nativeInfo == null) {
            return;
        }
        NativeAdWrapper nativeAdWrapper = nativeInfo.getNativeAdWrapper();
        if (nativeAdWrapper == null) {
            return;
        }
        Iad iAd= nativeAdWrapper.getAdImpl();
        if (iAd != null && adRequestBody != null && mRequestBody != null) {
            iAd.setRequestBody(getCurrentAdRequest(mRequestBody, null, TrackingKey.FillSource.CACHE_AD));
        }
        if (iAd == null) {
            return;
        }
        TAdRequestBody request = iAd.getRequestBody();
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
     * Binds one info to this handler's own request; a null info is ignored.
     */
    public void bindCurrentRequest(TAdNativeInfo nativeInfo) {
        if (nativeInfo != null) {
            bindRequestBody(nativeInfo, mRequestBody);
        }
    }

    /**
     * Wraps the single info in a new one-element list so it follows the same handleLoadResult path
     * as a fresh load.
     */
    public void addCachedInfo(TAdNativeInfo nativeInfo) {
        ArrayList<TAdNativeInfo> tAdNativeInfoArrayList = new ArrayList<>();
        tAdNativeInfoArrayList.add(nativeInfo);
        handleLoadResult(tAdNativeInfoArrayList);
    }

    /**
     * A null list is ignored, and null entries are skipped inside bindRequestBody.
     */
    protected void bindRequestBodies(ArrayList<TAdNativeInfo> allNativeInfo, TAdRequestBody adRequestBody) {
        if (allNativeInfo == null) {
            return;
        }
        for (TAdNativeInfo nativeInfo : allNativeInfo) {
            bindRequestBody(nativeInfo, adRequestBody);
        }
    }

    protected BaseNative createNative(Context context, Network network, int adCount, int ttl) {
        return newNative(context, network, adCount, ttl);
    }

    /**
     * The constructor always gets the literal 1 as its int argument, and the real count is applied
     * afterwards; adCount 3 gives construction with 1, then setAdCount(3). Any failure yields null
     * or a partly set-up ad, logged.
     */
    private BaseNative newNative(Context context, Network network, int adCount, int ttl) {
        String sourceKey = AdProviderRegistry.getSourceKey(network.getSource());
        HashMap<String, Class<? extends BaseNative>> map = AdProviderRegistry.getInstance().getNativeClasses();
        BaseNative ad = null;
        if (TextUtils.isEmpty(sourceKey)) {
            return ad;
        }
        Class<? extends BaseNative> clz = map.get(sourceKey);
        if (clz == null) {
            return ad;
        }
        // Writes ad type 1 onto the caller's own Network object.
        network.setAdt(1);
        // The provider class needs a public constructor taking exactly (Context, Network, int).
        Class[] args = new Class[]{Context.class, Network.class, int.class};
        Object[] objs = new Object[]{context, network, 1};
        try {
            Constructor<?> constructor = clz.getConstructor(args);
            ad = (BaseNative) constructor.newInstance(objs);
            ad.setChoicesPosition(choicesPosition);
            // A non-positive ttl falls back to 60.
            ad.setTtl(ttl <= 0 ? 60 : ttl);
            ad.setAdCount(adCount);
            ad.setAdSource(network.getSource());
        } catch (Throwable e) {
            AdLogUtil.Log().e("NativeCacheHandler", Log.getStackTraceString(e));
        }
        return ad;
    }

}
