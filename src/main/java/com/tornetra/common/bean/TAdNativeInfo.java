/*
 * Carries one loaded native ad to callers and lets the cache treat it like any other ad through
 * ICacheAd. The content fields are protected and filled in through AdNativeInfo. The network's ad
 * lives in nativeAdWrapper, which release destroys and nulls. Expiry runs from createTime, fixed
 * when the object is built rather than at any load event. The placement id it reports is the ad
 * id.
 */
package com.tornetra.common.bean;

import android.graphics.drawable.Drawable;

import com.tornetra.common.interfacz.ICacheAd;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded native ad as callers see it: its content, the network's ad in its wrapper, and how long it stays valid
 * in the cache (ttl in minutes from its creation).
 */
public class TAdNativeInfo implements ICacheAd {
    protected String adId;
    protected String title;
    protected String description;
    protected String adCallToAction;
    protected String rating;
    protected String saleprice;
    protected Image icon;
    /**
     * Starts empty rather than null, so readers can iterate it until a setter replaces it.
     */
    protected List<Image> imageList = new ArrayList<>();
    protected NativeAdWrapper nativeAdWrapper;
    protected int adt;
    /**
     * In minutes; 60 by default, the same default BaseAd uses.
     */
    protected int ttl = 60;
    protected int adSource;
    protected int fillSource;
    protected String triggerId;
    protected long triggerTs;
    /**
     * Set once at construction. Unlike BaseAd there is no unloaded state, so the clock runs from
     * the moment the object exists.
     */
    private final long createTime = System.currentTimeMillis();
    private boolean adFillingTarget;
    private double ecpmPrice;
    private boolean defaultAd;

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Image getIcon() {
        return icon;
    }

    public NativeAdWrapper getNativeAdWrapper() {
        return nativeAdWrapper;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public void setFillSource(int fillSource) {
        this.fillSource = fillSource;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }

    public void setTriggerTs(long triggerTs) {
        this.triggerTs = triggerTs;
    }

    /**
     * Destroys the network's ad.
     */
    public void release() {
        if (nativeAdWrapper != null) {
            nativeAdWrapper.destroy();
            // Nulling the wrapper makes a second release a no-op, and makes BaseNative.filter
            // reject this ad afterwards.
            nativeAdWrapper = null;
        }
    }

    @Override
    public boolean isExpired() {
        // Example: with ttl 60 and createTime t, the ad counts as expired once more than 3,600,000
        // ms have passed since t.
        return System.currentTimeMillis() - createTime > getValidTimeLimit();
    }

    @Override
    public long getValidTimeLimit() {
        return ttl * 60L * 1000L;
    }

    @Override
    public void setAdFillingTarget(boolean isFillingTarget) {
        adFillingTarget = isFillingTarget;
    }

    @Override
    public boolean isAdFillingTarget() {
        return adFillingTarget;
    }

    @Override
    public void setEcpmPrice(double ecpmPrice) {
        this.ecpmPrice = ecpmPrice;
    }

    @Override
    public double getEcpmPrice() {
        return ecpmPrice;
    }

    @Override
    public String getPlacementId() {
        // Reports the ad id, not a network code seat id as BaseAd does.
        return adId;
    }

    @Override
    public void setAdSource(int source) {
        adSource = source;
    }

    @Override
    public int getAdSource() {
        return adSource;
    }

    @Override
    public void setDefaultAd(boolean isDefaultAd) {
        defaultAd = isDefaultAd;
    }

    @Override
    public boolean isDefaultAd() {
        return defaultAd;
    }

    @Override
    public int getAdType() {
        return adt;
    }

    @Override
    public void destroyAd() {
        // Destroying and releasing are the same step for a native ad.
        release();
    }

    public static class Image {
        protected Drawable drawable;
        protected String url;
        protected float ratio;

        public Drawable getDrawable() {
            return drawable;
        }

        public String getUrl() {
            return url;
        }
    }
}
