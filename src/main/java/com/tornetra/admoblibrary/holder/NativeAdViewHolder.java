/*
 * Binds AdMob native ads into NativeAdView containers for BaseNativeViewHolder and reuses
 * containers per ad id. getContainer() picks the current adView: a cached one tagged as reused, or
 * a freshly inflated one. The setters register child views on that current view. addContentView()
 * and setNativeAd() skip views that were already filled or bound. setNativeAd() binds the ad and
 * caches the view, keeping at most five, and destroy() empties and destroys every cached view plus
 * the current one.
 */
package com.tornetra.admoblibrary.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tornetra.admoblibrary.R;
import com.tornetra.common.base.BaseNativeViewHolder;
import com.tornetra.common.bean.AdSourceConfig;
import com.tornetra.common.bean.TAdNativeInfo;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * support Google Native Ads
 */
public class NativeAdViewHolder extends BaseNativeViewHolder {

    private static final String TAG = "NativeAdViewHolder";
    private NativeAdView adView;
    /**
     * Insertion-ordered and keyed by ad id, so the first entry is always the oldest one for
     * eviction in cacheAdView().
     */
    private final LinkedHashMap<String, NativeAdView> adViewCache = new LinkedHashMap<>();

    @Override
    public View getContainer(TAdNativeInfo ad, ViewGroup container) {
        // Whatever this lookup returns becomes the view that every setter, addContentView() and
        // setNativeAd() act on.
        this.adView = adViewCache.get(ad.getAdId());
        if (this.adView == null) {
            // Inflated against the container for layout params but not attached; the caller adds
            // the returned view. A fresh view carries no tag, so isCachedAdView() is false for it.
            adView = (NativeAdView) LayoutInflater.from(container.getContext().getApplicationContext()).inflate(R.layout.google_native_app_unified_ad_view, container, false);
        } else {
            // marks the view as coming from the cache
            adView.setTag(R.id.native_view_source, Integer.valueOf(1));
        }
        return adView;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (adViewCache.size() > 0) {
            Iterator<Map.Entry<String, NativeAdView>> it = adViewCache.entrySet().iterator();
            while (it != null && it.hasNext()) {
                Map.Entry<String, NativeAdView> item = it.next();
                if (item != null && item.getValue() != null) {
                    item.getValue().removeAllViews();
                    item.getValue().destroy();
                }
            }
        }
        // Cleared after destroying the views so that getContainer() can never return a destroyed
        // view.
        adViewCache.clear();
        if (null != adView) {
            adView.removeAllViews();
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void addContentView(View contentView) {
        // A cached view keeps the content it already has. Only a fresh view has its children
        // replaced by contentView.
        if (adView != null && !isCachedAdView()) {
            AdLogUtil.Log().w(TAG, "----> admob,addContentView container:" + adView);
            adView.removeAllViews();
            adView.addView(contentView);
        }
    }

    @Override
    public void setBodyView(View bodyView) {
        if (this.adView != null) {
            adView.setBodyView(bodyView);
        }
    }

    @Override
    public void setCallToActionView(View callToActionView) {
        if (this.adView != null) {
            adView.setCallToActionView(callToActionView);
        }
    }

    @Override
    public void setHeadlineView(View headlineView) {
        if (this.adView != null) {
            adView.setHeadlineView(headlineView);
        }
    }

    @Override
    public void setMediaView(View mediaView) {
        if (adView != null) {
            // A MediaView is registered as the media view; any other view, such as the ImageView
            // from createMediaView(), is registered as the image view.
            if (mediaView instanceof MediaView) {
                adView.setMediaView((MediaView) mediaView);
            } else {
                adView.setImageView(mediaView);
            }
        }

    }

    @Override
    public void setNativeAd(TAdNativeInfo ad) {
        // If the current view is already in the cache, it was bound earlier, so binding is
        // skipped.
        if (adViewCache.containsValue(adView)) {
            AdLogUtil.Log().w(TAG, "----> admob container has called setNativeAd() before.");
            return;
        }
        if (ad == null) {
            return;
        }
        try {
            // Objects that are not AdMob native ads are ignored. Exceptions, such as a missing
            // wrapper, are only logged.
            Object nativeObject = ad.getNativeAdWrapper().getNativeAd();
            if (adView != null && nativeObject instanceof NativeAd) {
                // The media content is set before setNativeAd() so the registered MediaView has it
                // when the ad is bound.
                if (adView.getMediaView() != null) {
                    adView.getMediaView().setMediaContent(((NativeAd) nativeObject).getMediaContent());
                }
                adView.setNativeAd((NativeAd) nativeObject);
                // The view is cached only after a successful bind. Re-putting an existing id keeps
                // its original position and does not grow the map.
                cacheAdView(ad.getAdId(), this.adView);
                AdLogUtil.Log().w(TAG, "----> call setNativeAd()");
            }
        } catch (Exception e) {
            AdLogUtil.Log().e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Stores the view under adId. Past 5 entries, the oldest insertion is removed, emptied and
     * destroyed: a 6th put evicts the first.
     */
    private void cacheAdView(String adId, NativeAdView adView) {
        try {
            adViewCache.put(adId, adView);
            if (adViewCache.size() > 5) {
                AdLogUtil.Log().w(TAG, "admob container holders exceed the max threshold");
                // After the put, the iterator's first entry is the oldest insertion. For example,
                // with ids a to f added in order, a is evicted.
                Map.Entry<String, NativeAdView> next = adViewCache.entrySet().iterator().next();
                if (next != null) {
                    NativeAdView evicted = adViewCache.remove(next.getKey());
                    evicted.removeAllViews();
                    evicted.destroy();
                }
            }
        } catch (Exception e) {
            AdLogUtil.Log().e(TAG, Log.getStackTraceString(e));
        }

    }

    @Override
    public void setIconView(View iconView) {
        if (this.adView != null) {
            adView.setIconView(iconView);
        }
    }

    @Override
    protected View createMediaView(Context context, TAdNativeInfo adNativeInfo) {
        // Example: with isUseMediaView false and a first image that has a drawable or a non-empty
        // url, an ImageView is returned; in every other case a MediaView is returned.
        boolean useDefaultMediaView = AdSourceConfig.isUseMediaView;
        if (useDefaultMediaView) {
            return new MediaView(context);
        } else {
            List<TAdNativeInfo.Image> imageList = adNativeInfo.getImageList();
            if (imageList != null && !imageList.isEmpty() && (imageList.get(0).getDrawable() != null || !TextUtils.isEmpty(imageList.get(0).getUrl()))) {
                return new ImageView(context);
            } else {
                return new MediaView(context);
            }
        }
    }

    @Override
    public View getIconView(Context context) {
        this.iconView = createIconView(context.getApplicationContext());
        return this.iconView;
    }

    @Override
    public View getMediaView(Context context, TAdNativeInfo adSource) {
        this.mediaView = createMediaView(context.getApplicationContext(), adSource);
        return this.mediaView;
    }

    @Override
    public boolean isCachedAdView() {
        // The tag value 1 is set only in getContainer() on a cache hit, and it stays on that view
        // afterwards.
        return (adView != null
                && adView.getTag(R.id.native_view_source) != null
                && ((Integer) adView.getTag(R.id.native_view_source)).intValue() == 1);
    }
}
