/*
 * Fills a BaseNativeViewHolder for ADX ads, using its own FrameLayout as the ad view. getIconView
 * and getMediaView create the icon and media ImageViews and remember them. setNativeAd later
 * pushes the ad's icon and first image into them, fetching by url through AdImageLoadHelper when
 * no drawable is ready. The body, headline and call-to-action setters store nothing, so only the
 * icon and media views are tracked.
 */
package com.tornetra.adxlibrary.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cloud.hisavana.sdk.common.bean.AdImage;
import com.cloud.hisavana.sdk.common.widget.TranCircleImageView;
import com.tornetra.common.base.BaseNativeViewHolder;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.toolbox.AdImageLoadHelper;
import com.tornetra.common.toolbox.interfacez.ResponseListener;

import java.util.List;

/**
 * ADX native ads need no network view: a plain container holds the app's content, and the icon and main image
 * are filled from the ad's urls. Clicks and the impression are registered on the container by AdxNative.
 */
public class NativeAdViewHolder extends BaseNativeViewHolder {

    private FrameLayout adView;

    @Override
    public View getContainer(TAdNativeInfo ad, ViewGroup container) {
        // Each call replaces adView with a new FrameLayout and drops any earlier one.
        adView = new FrameLayout(container.getContext());
        return adView;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (adView != null) {
            adView.removeAllViews();
            adView = null;
        }
    }

    @Override
    public void addContentView(View contentView) {
        if (adView != null) {
            // Clearing first keeps the container to a single content view when this is called
            // again.
            adView.removeAllViews();
            adView.addView(contentView);
        }
    }

    @Override
    public void setBodyView(View bodyView) {
    }

    @Override
    public void setCallToActionView(View callToActionView) {
    }

    @Override
    public void setHeadlineView(View headlineView) {
    }

    @Override
    public void setMediaView(View mediaView) {
        // The view is kept so that setNativeAd can fill it, even when it came from the app rather
        // than from getMediaView.
        this.mediaView = mediaView;
    }

    @Override
    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    /**
     * Fills the icon and media image views that have no drawable yet from the ad's images.
     */
    @Override
    public void setNativeAd(TAdNativeInfo ad) {
        if (ad == null) {
            return;
        }
        loadImage(iconView, ad.getIcon());
        List<TAdNativeInfo.Image> imageList = ad.getImageList();
        if (imageList != null && !imageList.isEmpty()) {
            // Only the first image is used; AdxNative lists at most one.
            loadImage(mediaView, imageList.get(0));
        }
    }

    private static void loadImage(View view, TAdNativeInfo.Image image) {
        // A view that already shows a drawable is left alone, so a repeated setNativeAd neither
        // reloads nor replaces its image.
        if (!(view instanceof ImageView) || image == null || ((ImageView) view).getDrawable() != null) {
            return;
        }
        final ImageView imageView = (ImageView) view;
        if (image.getDrawable() != null) {
            imageView.setImageDrawable(image.getDrawable());
        } else if (!TextUtils.isEmpty(image.getUrl())) {
            // The listener captures imageView, so the downloaded drawable lands in that view even
            // if the holder's fields have changed by then.
            AdImageLoadHelper.with().loadImage(image.getUrl(), new ResponseListener() {
                @Override
                public void onSuccess(AdImage adImage) {
                    imageView.setImageDrawable(adImage.getDrawable());
                }

                @Override
                public void onFail() {
                }
            });
        }
    }

    @Override
    protected View createMediaView(Context context, TAdNativeInfo adNativeInfo) {
        return new ImageView(context);
    }

    /**
     * A round-cornered image, which TIconView shapes.
     */
    @Override
    protected View createIconView(Context context) {
        return new TranCircleImageView(context);
    }

    @Override
    public View getIconView(Context context) {
        // The created view is remembered, so setNativeAd fills the same instance that the caller
        // places in its layout.
        this.iconView = createIconView(context);
        return this.iconView;
    }

    @Override
    public View getMediaView(Context context, TAdNativeInfo adSource) {
        this.mediaView = createMediaView(context, adSource);
        return this.mediaView;
    }

    @Override
    public boolean isCachedAdView() {
        return false;
    }
}
