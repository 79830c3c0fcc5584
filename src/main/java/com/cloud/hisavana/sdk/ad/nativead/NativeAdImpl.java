/*
 * Loads native ads for one placement through the converter and reports to adCallback, which the
 * converter shares. loadAd marks the loader busy, canRequest passes the position to the converter,
 * and onAdsReceived hands the converted TaNativeInfo list on. Each registerViews call opens an
 * ImpressionSession that is kept until destroy, and downloadMedia caches the images of one ad.
 * Every per-ad call finds its AdsDTO through the images of the TaNativeInfo.
 */
package com.cloud.hisavana.sdk.ad.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.hisavana.sdk.ad.base.BaseAdLoader;
import com.cloud.hisavana.sdk.api.config.AdsConfig;
import com.cloud.hisavana.sdk.api.view.AAdChoicesView;
import com.cloud.hisavana.sdk.common.bean.AdImage;
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.cloud.hisavana.sdk.common.constant.Constants;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.measure.ImpressionSession;
import com.cloud.hisavana.sdk.common.util.ImageDownloadHelper;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.hisavana.sdk.loader.NativeAdConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ads behind ANative: the ads of one load become TaNativeInfo (through NativeAdConverter),
 * registered views report the impression once and clicks, downloadMedia caches the images.
 */
public class NativeAdImpl extends BaseAdLoader {
    private final NativeAdConverter converter;
    /**
     * Holds one session per registerViews call, so registering the same ad twice adds a second
     * session.
     */
    private final List<ImpressionSession<AdsDTO>> sessions = new ArrayList<>();
    private boolean loading;

    public NativeAdImpl(String placementId) {
        super(Constants.AdType.NATIVE, placementId);
        converter = new NativeAdConverter(placementId);
        converter.setListener(adCallback);
    }

    /**
     * The ad behind a TaNativeInfo, carried by its images.
     */
    private static AdsDTO adOf(TaNativeInfo info) {
        if (info == null) {
            return null;
        }
        // The main image wins, and the icon serves only when there is none. An info with neither
        // gives null, which registerViews and downloadMedia take as nothing to do.
        AdImage image = info.getImage() != null ? info.getImage() : info.getIconImage();
        return image != null ? image.adsDTO : null;
    }

    @Override
    public void loadAd(String positionId) {
        loading = true;
        super.loadAd(positionId);
    }

    @Override
    protected boolean canRequest() {
        return converter.requestAds(positionId);
    }

    @Override
    protected void onAdsReceived(List<AdsDTO> adBeans) {
        adCallback.onAdLoaded(converter.convert(adBeans));
    }

    @Override
    public int getSeatType() {
        return Constants.AdType.NATIVE;
    }

    public boolean isLoading() {
        // True from the first loadAd until step equals 3, since loading itself is only ever set to
        // true; before any load it is false.
        return loading && step != 3;
    }

    public void registerViews(ViewGroup container, List<View> clickViews, TaNativeInfo taNativeInfo) {
        final AdsDTO ad = adOf(taNativeInfo);
        // With no container or no ad, the click views get no listener either.
        if (container == null || ad == null) {
            return;
        }
        ImpressionSession<AdsDTO> session = new ImpressionSession<>(ad);
        sessions.add(session);
        session.registerView(container, new ImpressionSession.ImpressionListener<AdsDTO>() {
            @Override
            public void onImpression(AdsDTO impressed) {
                // The impression time is stamped on the ad before the owner hears onAdShow.
                impressed.imp_ts = System.currentTimeMillis();
                adCallback.onAdShow();
            }
        });
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All click views share this listener: the click goes to the converter with no hot
                // zone or touch points, then the owner hears onAdClicked(null).
                converter.handleAdClick(v.getContext(), null, ad, null);
                adCallback.onAdClicked(null);
            }
        };
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(click);
            }
        }
    }

    public AAdChoicesView getAdChoicesView(Context context, TaNativeInfo taNativeInfo) {
        return converter.getAdChoicesView(context, adOf(taNativeInfo));
    }

    /**
     * Caches the icon, main image and AdChoices mark of one ad; onMediaDownloaded follows once all
     * of its images are in.
     */
    public void downloadMedia(final TaNativeInfo taNativeInfo) {
        final AdsDTO ad = adOf(taNativeInfo);
        if (ad == null) {
            return;
        }
        List<AdImage> images = new ArrayList<>();
        // Only the icon and main image that exist are queued, each marked with preCache 1.
        for (AdImage image : new AdImage[]{taNativeInfo.getIconImage(), taNativeInfo.getImage()}) {
            if (image != null) {
                image.preCache = 1;
                images.add(image);
            }
        }
        if (!TextUtils.isEmpty(ad.adChoiceImageUrl)) {
            // The AdChoices mark loads on its own and only sets isACReady; it does not hold back
            // onMediaDownloaded.
            ImageDownloadHelper.downloadImage(ad.adChoiceImageUrl, 3, ad, 2, new ImageDownloadHelper.ImageListener() {
                @Override
                public void onImagesCached(byte[] imageBytes) {
                    ad.isACReady = true;
                }

                @Override
                public void onImagesFailedToCache(TaErrorCode code) {
                    ad.isACReady = false;
                }
            });
        }
        // If the list fails to cache nothing is reported, so the owner never gets
        // onMediaDownloaded for this ad.
        ImageDownloadHelper.preCacheNativeImageList(images, new ImageDownloadHelper.ImageListener() {
            @Override
            public void onImagesCached(byte[] imageBytes) {
                adCallback.onMediaDownloaded(taNativeInfo);
            }

            @Override
            public void onImagesFailedToCache(TaErrorCode code) {
            }
        }, false);
    }

    public boolean isAdValid(TaNativeInfo taNativeInfo) {
        return AdsConfig.isAdValid(adOf(taNativeInfo));
    }

    public void setAdCount(int adCount) {
        converter.setAdCount(adCount);
    }

    public void setPlacementId(String placementId) {
        // Keeps the base loader's slot code and the converter on the same placement.
        adSlotCode = placementId;
        converter.setPlacementId(placementId);
    }

    public void destroy() {
        cancel();
        converter.destroy();
        // After the load is cancelled and the converter freed, every impression session is
        // released and the list emptied, so a later registerViews starts afresh.
        for (ImpressionSession<AdsDTO> session : sessions) {
            session.release();
        }
        sessions.clear();
    }
}
