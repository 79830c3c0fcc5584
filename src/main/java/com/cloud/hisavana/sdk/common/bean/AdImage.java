/*
 * Holds one ad image: the url and type given at construction, plus what a download fills in
 * through the setters. attachView shows the drawable in an ImageView.
 */
package com.cloud.hisavana.sdk.common.bean;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

/**
 * A downloaded ad image: its url, kind (mime 1 picture, 2 gif), bytes and drawable.
 */
public class AdImage {
    /**
     * The loaders set this to 1 before caching, and a download copies it from the listener call
     * onto the decoded image.
     */
    public int preCache;
    public AdsDTO adsDTO;
    private String imgUrl;
    private int mime;
    private int imageType;
    private boolean cached;
    private Drawable drawable;
    private int byteSize;

    public AdImage(String imgUrl, int imageType) {
        this.imgUrl = imgUrl;
        this.imageType = imageType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getMime() {
        return mime;
    }

    public void setMime(int mime) {
        this.mime = mime;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getImageType() {
        return imageType;
    }

    public int getByteSize() {
        return byteSize;
    }

    public void setByteSize(int byteSize) {
        this.byteSize = byteSize;
    }

    public boolean isAdImageRecycled() {
        // Only a BitmapDrawable can count as recycled, when it has no bitmap or a recycled one;
        // any other drawable, or none, gives false.
        return drawable instanceof BitmapDrawable && (((BitmapDrawable) drawable).getBitmap() == null
                || ((BitmapDrawable) drawable).getBitmap().isRecycled());
    }

    public void attachView(ImageView imageView) {
        if (imageView != null) {
            // A null drawable clears the view's image.
            imageView.setImageDrawable(drawable);
        }
    }
}
