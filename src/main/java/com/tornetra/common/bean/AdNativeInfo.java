/*
 * Gives executors write access to fields that TAdNativeInfo exposes only for reading. One object
 * can be filled in while an ad is parsed, then handed on as a TAdNativeInfo. The nested Image does
 * the same for an image's drawable, url and ratio.
 */
package com.tornetra.common.bean;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * The native ad info a network's executor fills in.
 */
public class AdNativeInfo extends TAdNativeInfo {

    public void setNativeAdWrapper(NativeAdWrapper nativeAdWrapper) {
        this.nativeAdWrapper = nativeAdWrapper;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAdCallToAction(String adCallToAction) {
        this.adCallToAction = adCallToAction;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
    }

    /**
     * Replaces the list instead of adding to it. Passing null leaves getImageList returning null
     * instead of the default empty list.
     */
    public void setImageList(List<TAdNativeInfo.Image> imageList) {
        this.imageList = imageList;
    }

    public void setAdt(int adt) {
        this.adt = adt;
    }

    public void setTtl(int ttl) {
        // In minutes; getValidTimeLimit multiplies it out, so 30 gives 1,800,000 ms.
        this.ttl = ttl;
    }

    public static class Image extends TAdNativeInfo.Image {

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }
    }
}
