/*
 * Shows the interstitial of PlatformAdLoader's current ad. load caches its image and reports
 * onAdLoaded only if that ad is still current; showAd then starts AdActivity and hands itself over
 * through the static showing field. AdActivity builds a full-screen image with a close button and
 * reports show, click and close through the loader's callback. cancel drops the image and finishes
 * an open page.
 */
package com.cloud.hisavana.sdk.ad.platform;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.hisavana.sdk.common.bean.AdImage;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.hisavana.sdk.common.util.ImageDownloadHelper;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.transsion.core.CoreUtil;

/**
 * Interstitial behind PlatformAdLoader: caches the ad's image once the ads arrive, then shows it
 * full screen in AdActivity (the image, a close button), reporting show, click and close.
 */
class PlatformAdHelper {
    /**
     * The helper whose ad AdActivity shows; one interstitial is on screen at a time.
     */
    private static PlatformAdHelper showing;
    private final PlatformAdLoader loader;
    private AdImage image;
    /**
     * Set while AdActivity is open so that cancel can finish it, and cleared by that activity's
     * onDestroy.
     */
    private Activity activity;

    PlatformAdHelper(PlatformAdLoader loader) {
        this.loader = loader;
    }

    void load() {
        final AdImage adImage = new AdImage(loader.getAdBean().getAdImgUrl(), 2);
        adImage.adsDTO = loader.getAdBean();
        // preCache 1 keeps the decoded drawable on the image
        adImage.preCache = 1;
        // The old image is dropped at once, so showAd refuses while the new one is still
        // downloading.
        image = null;
        ImageDownloadHelper.preCacheNativeImage(adImage, new ImageDownloadHelper.ImageListener() {
            @Override
            public void onImagesCached(byte[] imageBytes) {
                // A download that finishes after the loader has moved to another ad is ignored, so
                // an image from an earlier ad is never shown.
                if (adImage.adsDTO == loader.getAdBean()) {
                    image = adImage;
                    loader.getAdCallback().onAdLoaded();
                }
            }

            @Override
            public void onImagesFailedToCache(TaErrorCode code) {
                loader.getAdCallback().onError(code);
            }
        });
    }

    void showAd() {
        if (image == null) {
            AdLogUtil.LOG.w("interstitial image not ready");
            return;
        }
        // AdActivity.onCreate reads and clears this hand-off. A second showAd before that
        // overwrites it, so only the last helper is shown.
        showing = this;
        // The application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        CoreUtil.getContext().startActivity(new Intent(CoreUtil.getContext(), AdActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    void cancel() {
        // Finishing the activity leads to its onDestroy, which reports onAdClosed.
        image = null;
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Full-screen page of the interstitial on show.
     */
    public static class AdActivity extends Activity {
        private PlatformAdHelper helper;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            helper = showing;
            // Clearing showing means a recreated activity, as after a configuration change, finds
            // null and finishes at once.
            showing = null;
            if (helper == null || helper.image == null) {
                finish();
                return;
            }
            helper.activity = this;
            final AdsDTO ad = helper.loader.getAdBean();
            FrameLayout root = new FrameLayout(this);
            root.setBackgroundColor(Color.BLACK);
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            helper.image.attachView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click goes to the loader's ad source with no hot zone or touch points,
                    // and the ad stays on screen.
                    helper.loader.getAdSource().handleAdClick(AdActivity.this, null, ad, null);
                    helper.loader.getAdCallback().onAdClicked(null);
                }
            });
            root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView close = new TextView(this);
            close.setText("Close");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.DKGRAY);
            close.setPadding(24, 12, 24, 12);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            setContentView(root);
            // onAdShow fires once the view is set, on every onCreate that gets this far.
            helper.loader.getAdCallback().onAdShow();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Only the activity the helper still points at clears that link and reports
            // onAdClosed, so each shown page reports its close once.
            if (helper != null && helper.activity == this) {
                helper.activity = null;
                helper.loader.getAdCallback().onAdClosed();
            }
        }
    }
}
