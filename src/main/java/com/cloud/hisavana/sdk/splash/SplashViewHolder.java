/*
 * Prepares and shows one splash ad's views for SplashAdManager. Prepare mode builds a clickable ad
 * image view and a blurred background from the ad's image url, then downloads the image. Once
 * cached, the view becomes the ad view and the callback gets onAdLoaded; on failure it gets
 * onError. Show mode does nothing until that view is set.
 */
package com.cloud.hisavana.sdk.splash;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.util.ImageDownloadHelper;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.tornetra.sdk.common.util.BlurBgUtils;

/**
 * The views of one splash ad: load(LOAD_PREPARE) prepares the ad image (loaded once it is in) and
 * its blurred background, load(LOAD_SHOW) shows them through the manager.
 */
class SplashViewHolder {
    static final int LOAD_PREPARE = 3;
    static final int LOAD_SHOW = 1;
    private final SplashAdManager manager;
    private ImageView adView;
    private ImageView bgView;

    SplashViewHolder(SplashAdManager manager) {
        this.manager = manager;
    }

    void load(int mode) {
        if (mode == LOAD_PREPARE) {
            prepare();
        } else if (mode == LOAD_SHOW && adView != null) {
            manager.showSplashViews();
            manager.getCallback().onAdShow();
        }
    }

    private void prepare() {
        final AdsDTO ad = manager.getAd();
        // Kept local until the image caches, so getAdView never returns a view that is still
        // waiting for its image.
        final ImageView view = new ImageView(manager.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.getCallback().onAdClicked(null);
            }
        });
        bgView = new ImageView(manager.getContext());
        bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap bg = BlurBgUtils.getBlurBgBitmap(ad.getAdImgUrl());
        // A null blur result leaves the background view empty.
        if (bg != null) {
            bgView.setImageBitmap(bg);
        }
        // The helper loads the downloaded image into the view and reports the outcome through the
        // listener below.
        ImageDownloadHelper.loadImageView(ad.getAdImgUrl(), view, ad, 2, new ImageDownloadHelper.ImageListener() {
            @Override
            public void onImagesCached(byte[] imageBytes) {
                adView = view;
                manager.getCallback().onAdLoaded();
            }

            @Override
            public void onImagesFailedToCache(TaErrorCode code) {
                manager.getCallback().onError(code);
            }
        });
    }

    View getAdView() {
        return adView;
    }

    ImageView getBgView() {
        return bgView;
    }

    void destroy() {
        // Clears both references, so a later show is ignored until prepare runs again.
        adView = null;
        bgView = null;
    }
}
