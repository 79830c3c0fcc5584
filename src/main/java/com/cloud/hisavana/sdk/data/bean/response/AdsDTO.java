/*
 * Plain bean, one per ad, with public fields and getters. The SDK reads it for showing (image,
 * deep link, landing page, AdChoices), tracking (show and click url lists), and caching (fill
 * time, cache minutes, expiry and default-ad counters).
 */
package com.cloud.hisavana.sdk.data.bean.response;

import java.util.List;

/**
 * One ad as the server sends it, plus the fields the SDK stamps on it (placement, fill time,
 * default-ad state).
 */
public class AdsDTO {
    public int id;
    public double bidPrice;
    public String adImgUrl;
    public String codeSeatId;
    /**
     * Boxed, so it can be null, unlike the int fields, which default to 0.
     */
    public Integer codeSeatType;
    public String rid;
    public long fill_ts;
    public int cacheTime;
    public int isDefaultAd;
    public String abTest;
    public String extInfo;
    public long imp_ts;
    public String deepLinkUrl;
    public String landingPageUrl;
    public String adChoiceImageUrl;
    public String adChoiceClickUrl;
    public Boolean isACReady;
    public String materialStyle;
    public List<String> showTrackingUrls;
    public List<String> clickTrackingUrls;
    /**
     * Logo and main images; AdxClickUtil uses the logo and only the first main image.
     */
    public NativeBean nativeBean;
    public int splashCountTime;
    public boolean imageIsDownload;
    public boolean isExpiration;
    public int defaultAdShowCount;
    /**
     * "yyyy-MM-dd HH:mm:ss SSS Z"
     */
    public String defaultAdExpirationTime;

    public int getId() {
        return id;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public Integer getCodeSeatType() {
        return codeSeatType;
    }

    public long getFill_ts() {
        return fill_ts;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public boolean getImageIsDownload() {
        return imageIsDownload;
    }

    public boolean getExpiration() {
        return isExpiration;
    }

    public int getDefaultAdShowCount() {
        return defaultAdShowCount;
    }

    public int getSplashCountTime() {
        return splashCountTime;
    }

    public static class NativeBean {
        public List<ImageBean> mainImages;
        public ImageBean logo;

        public String getLogoUrl() {
            // Null when there is no logo, which AdxClickUtil treats as no icon.
            return logo != null ? logo.url : null;
        }
    }

    public static class ImageBean {
        public String url;
    }

    @Override
    public String toString() {
        // Prints only identifying fields, without the tracking or landing urls.
        return "AdsDTO{id=" + id + ", codeSeatId='" + codeSeatId + "', codeSeatType=" + codeSeatType
                + ", adImgUrl='" + adImgUrl + "', defaultAdShowCount=" + defaultAdShowCount + "}";
    }
}
