/*
 * Downloads the image for a native ad held by an AdContainer and reports the result to the
 * container's ad listener. It then fetches the AdChoices icon and stores whether that succeeded on
 * the ad itself. For three banner material styles that have a native bean, the logo URL is used
 * with type 1. Otherwise the main image URL is used with type 2. renderAdImages must run first: it
 * is the only place adsDto is set, and loadImageDrawable depends on it to fetch an AdImage and
 * bind it to the container.
 */
package com.cloud.hisavana.sdk.image.render;

import android.text.TextUtils;

import com.cloud.hisavana.sdk.common.bean.AdImage;
import com.cloud.hisavana.sdk.common.constant.Constants;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.http.DownLoadRequest;
import com.cloud.hisavana.sdk.common.http.listener.DrawableResponseListener;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.hisavana.sdk.common.util.ImageDownloadHelper;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

public class NativeImageRenderer {
    /**
     * Holds the ad read by the last renderAdImages call and stays null until then.
     */
    private AdsDTO adsDto = null;
    private AdContainer container;

    public NativeImageRenderer(AdContainer container) {
        this.container = container;
    }

    public void renderAdImages() {
        // Each render reads the container's current ad again and replaces any earlier one.
        adsDto = container.getAdsDto();
        if (null == adsDto) {
            return;
        }
        String url = adsDto.getAdImgUrl();
        // Type 2 goes with the main image URL and type 1 with the logo URL, and the type is passed
        // to the download together with the ad.
        int type = 2;
        // These material styles show the native logo instead of the main image
        if (TextUtils.equals(adsDto.materialStyle, Constants.BANNER_MATERIAL_STYLE_B20301)
                || TextUtils.equals(adsDto.materialStyle, Constants.BANNER_MATERIAL_STYLE_B20302)
                || TextUtils.equals(adsDto.materialStyle, Constants.BANNER_MATERIAL_STYLE_B20303)) {
            // If nativeBean is null, these styles fall back to the main image URL with type 2.
            if (null != adsDto.nativeBean) {
                url = adsDto.nativeBean.getLogoUrl();
                type = 1;
            }
        }
        // With an empty URL, neither listener callback fires and the AdChoices icon is not
        // requested.
        if (!TextUtils.isEmpty(url)) {
            AdLogUtil.LOG.d("imageview impression");
            ImageDownloadHelper.downloadImage(url, 3, adsDto, type, new ImageDownloadHelper.ImageListener() {
                        @Override
                        public void onImagesCached(byte[] bytes) {
                            // The listener is checked on every callback because the container may
                            // have none, and then the result is dropped.
                            if (null != container.getAdListener()) {
                                container.getAdListener().onAdLoaded();
                            }
                        }

                        @Override
                        public void onImagesFailedToCache(TaErrorCode errorCode) {
                            if (null != container.getAdListener()) {
                                container.getAdListener().onError(errorCode);
                            }
                        }
                    }
            );
            // The AdChoices download starts right after the main one without waiting for it, and
            // its outcome never affects onAdLoaded or onError.
            loadAdChoiceImage();
        } else {
            AdLogUtil.LOG.w("Not found the render type");
        }
    }

    /**
     * Reads adsDto without a null check, so it needs renderAdImages to have stored a non-null ad
     * first.
     */
    public void loadAdChoiceImage() {
        if (!TextUtils.isEmpty(adsDto.adChoiceImageUrl)) {
            AdLogUtil.LOG.d("textView impression");
            // The local copy keeps the flag on this ad even if a later render replaces adsDto
            // before the download finishes.
            final AdsDTO ad = adsDto;
            ImageDownloadHelper.downloadImage(ad.adChoiceImageUrl, 3, ad, 2, new ImageDownloadHelper.ImageListener() {
                        @Override
                        public void onImagesCached(byte[] bytes) {
                            // The AdChoices icon result is recorded only in this flag, on the ad it
                            // was downloaded for.
                            ad.isACReady = true;
                        }

                        @Override
                        public void onImagesFailedToCache(TaErrorCode errorCode) {
                            ad.isACReady = false;
                        }
                    }
            );
        } else {
            AdLogUtil.LOG.w("Not found adChoiceImageUrl");
        }
    }

    public void loadImageDrawable() {
        if (adsDto != null) {
            String url = adsDto.getAdImgUrl();
            int type = 2;
            // These material styles show the native logo instead of the main image
            if (TextUtils.equals(adsDto.materialStyle, Constants.BANNER_MATERIAL_STYLE_B20301)
                    || TextUtils.equals(adsDto.materialStyle, Constants.BANNER_MATERIAL_STYLE_B20302)
                    || TextUtils.equals(adsDto.materialStyle, Constants.BANNER_MATERIAL_STYLE_B20303)) {
                if (null != adsDto.nativeBean) {
                    url = adsDto.nativeBean.getLogoUrl();
                    type = 1;
                }
            }
            // A failure here is only logged, and the ad listener is not told.
            new DownLoadRequest().setListener(new DrawableResponseListener() {
                @Override
                protected void onRequestError(TaErrorCode error) {
                    AdLogUtil.LOG.d("bind drawable to imageView failed, code: " + error.getErrorCode() + ",message:" + error.getErrorMessage());
                }

                @Override
                public void onRequestSuccess(int httpCode, byte[] response, AdImage resEntity) {
                    AdLogUtil.LOG.d("bind drawable to imageView success");
                    // On success the downloaded AdImage is handed to the container to display.
                    container.bindAdImage(resEntity);
                }
            }).setUrl(url).setAdsDTO(adsDto, type).netRequestPreExecute();
        }
    }
}
