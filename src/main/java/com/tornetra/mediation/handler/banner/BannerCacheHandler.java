package com.tornetra.mediation.handler.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.tornetra.common.base.BaseBanner;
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

public class BannerCacheHandler extends CacheHandler {
    private int bannerSize;
    /**
     * Static, so all BannerCacheHandler instances share one cache, keyed by mPlacementId.
     */
    private static AdCache<BaseBanner> bannerCache = new AdCache<BaseBanner>();

    @Override
    public Object getCachedAd() {
        return fetchCachedBanner();
    }

    @Override
    protected Iad createAd(Context context, Network network, int adCount, int ttl) {
        return createBanner(context, network, adCount, ttl);
    }

    @Override
    protected void bindRequest(Object ad, TAdRequestBody requestBody) {
        bindBannerRequestBody((BaseBanner) ad, requestBody);
    }

    @Override
    protected void notifyAdLoaded(Object ad) {
        notifyLoad((BaseBanner) ad);
    }

    @Override
    protected void releaseAd(Object ad) {
        destroyBanner((BaseBanner) ad);
    }

    @Override
    protected Map getCacheMap(boolean allowExpiredAd) {
        return buildCacheMap(allowExpiredAd);
    }

    public BannerCacheHandler(String placementId, TAdRequestBody requestBody) {
        super(placementId, requestBody);
    }

    protected void notifyLoad(BaseBanner baseAd) {
        if (mRequestBody.getAdListener() != null) {
            mRequestBody.getAdListener().onLoad();
        }
    }

    /**
     * 绑定请求参数到banner对象
     *
     * @param baseBanner BaseBanner对象
     * @param requestBody
     */
    protected void bindBannerRequestBody(BaseBanner baseBanner, TAdRequestBody requestBody) {
        if (baseBanner == null) {
            return;
        }
        TAdRequestBody bannerRequestBody = baseBanner.getRequestBody();
        if (bannerRequestBody == null) {
            return;
        }
        TAdListener adListener = bannerRequestBody.getAdListener();
        if (adListener == null) {
            return;
        }
        if (adListener instanceof WrapTAdAllianceListener) {
            WrapTAdAllianceListener listener = (WrapTAdAllianceListener) adListener;
            listener.setTAdRequestBody(requestBody);
        }

    }

    /**
     * Returns null when the seat has no cached ads. Otherwise it returns one entry, true to null,
     * which reports presence without taking an ad. allowExpiredAd is unused.
     */
    protected HashMap<Boolean, BaseBanner> buildCacheMap( boolean allowExpiredAd) {
        if (!getAdCache().hasAds(mPlacementId)) {
            return null;
        }

        HashMap<Boolean, BaseBanner> cacheMap = new HashMap<>();
        cacheMap.put(true, null);
        return cacheMap;
    }

    /**
     * adCount is unused: a banner is one ad.
     */
    protected BaseBanner createBanner(Context context, Network network, int adCount ,int ttl ) {
        return loadBanner(context, network, ttl);
    }

    /**
     * 获取banner缓存
     *
     * @return BaseBanner对象
     */
    public BaseBanner fetchCachedBanner() {
        BaseBanner baseBanner = getAdCache().getCache(mPlacementId, true);
        if (baseBanner != null) {
            // The banner shown before is destroyed when it is replaced, so only one cached banner
            // is held as mCurrentAd.
            if (mCurrentAd != null) {
                ((BaseBanner) mCurrentAd).destroyAd();
                mCurrentAd = null;
            }
            mCurrentAd = baseBanner;

            ((BaseBanner) mCurrentAd).setRequestBody(getCurrentAdRequest(mRequestBody, null, TrackingKey.FillSource.CACHE_AD));

            // 同步触发相关数据到 baseBanner 对象中
            if (((BaseBanner) mCurrentAd).mBundle != null && mExtras != null) {
                ((BaseBanner) mCurrentAd).mBundle.putString("trigger_id", mExtras.getString("trigger_id"));
                ((BaseBanner) mCurrentAd).mBundle.putLong("trigger_ts", mExtras.getLong("trigger_ts"));
            }

            // Must run after setRequestBody, because it points the listener inside the banner's
            // newly set body at this handler's mRequestBody.
            bindBannerRequestBody(baseBanner, mRequestBody);
            return baseBanner;
        } else {
            AdLogUtil.Log().d("BannerCacheHandler", "no ad or all ad is expired");
        }
        // On a cache miss the previous mCurrentAd is returned, which may be null.
        return (BaseBanner) mCurrentAd;
    }

    protected void destroyBanner(BaseBanner baseBanner) {
        if (baseBanner != null) {
            baseBanner.destroyAd();
        }
    }

    @Override
    public AdCache<BaseBanner> getAdCache() {
        return bannerCache;
    }

    /**
     * 设置广告位大小
     *
     * @param bannerSize 广告位
     */
    public void setBannerSize(int bannerSize) {
        // Must be set before loading, since the adapter constructor receives it. It defaults to 0.
        this.bannerSize = bannerSize;
    }

    /**
     * 获取广告位大小
     *
     * @return 广告位大小
     */
    public int getBannerSize() {
        return bannerSize;
    }

    /**
     * 加载banner广告
     *
     * @param context Context
     * @param network 网络model
     * @return BaseBanner对象
     */
    private BaseBanner loadBanner(Context context, Network network, int ttl) {
        BaseBanner baseBanner = null;
        String source = AdProviderRegistry.getSourceKey(network.getSource());
        HashMap map = AdProviderRegistry.getInstance().getBannerClasses();
        if (!TextUtils.isEmpty(source)) {
            // Adapters are looked up by source name and need a public (Context, Network, int)
            // constructor. The int receives bannerSize.
            Class bannerClass = (Class) map.get(source);
            if (bannerClass != null) {
                // Set on the network before construction so the adapter sees it.
                network.setAdt(2);

                Class[] paramTypes = new Class[]{Context.class, Network.class, int.class};
                Object[] params = new Object[]{context, network, bannerSize};

                try {
                    baseBanner = (BaseBanner) bannerClass.getConstructor(paramTypes).newInstance(params);
                    // A non-positive ttl falls back to 60.
                    baseBanner.setTtl(ttl <= 0 ? 60 : ttl);
                    baseBanner.setAdSource(network.getSource());

                } catch (Throwable e) {
                    AdLogUtil.Log().e("BannerCacheHandler", Log.getStackTraceString(e));
                }
            }
        }
        return baseBanner;
    }
}
