/*
 * Carries out ad clicks and turns ads into native infos. handleClick sends the click tracking urls
 * through a new tracker, then tries the deep link and then the landing page. convertToNativeInfos
 * builds one TaNativeInfo per non-null ad, with each image linked back to its ad.
 */
package com.cloud.hisavana.sdk.loader.adx;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cloud.hisavana.sdk.common.bean.AdImage;
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;
import com.cloud.hisavana.sdk.common.tracking.TrackerFactory;
import com.cloud.hisavana.sdk.common.tracking.UrlTracker;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

import java.util.ArrayList;
import java.util.List;

public class AdxClickUtil {

    /**
     * Opens the url with the app that handles it; false for an empty url or when none does.
     */
    public static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // NEW_TASK lets a context that is not an activity start the activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            AdLogUtil.LOG.w("no app opens " + url);
            return false;
        }
    }

    /**
     * A click is tracked and opens the ad's deep link, else its landing page.
     */
    public static boolean handleClick(Context context, AdsDTO ad, int adType, String hotZone, DownUpPointBean downUpPointBean) {
        // ad must not be null; its id is read before anything else.
        AdLogUtil.LOG.d("ad click, id: " + ad.id + ", ad type: " + adType + ", hot zone: " + hotZone);
        // Tracking happens on every click, before any url is opened and whether or not one opens.
        UrlTracker.track(ad.clickTrackingUrls, TrackerFactory.create());
        // Short-circuits: the landing page is tried only when the deep link is empty or no app
        // handles it; false means neither opened.
        return openUrl(context, ad.deepLinkUrl) || openUrl(context, ad.landingPageUrl);
    }

    /**
     * One TaNativeInfo per ad, with its logo as icon and its first main image as image.
     */
    public static List<TaNativeInfo> convertToNativeInfos(List<AdsDTO> ads) {
        List<TaNativeInfo> infos = new ArrayList<>();
        for (AdsDTO ad : ads) {
            // Null ads are skipped, so the result can be shorter than the input; an ad without
            // images still gets an empty info.
            if (ad == null) {
                continue;
            }
            TaNativeInfo info = new TaNativeInfo();
            if (ad.nativeBean != null && ad.nativeBean.getLogoUrl() != null) {
                info.setIconImage(image(ad, ad.nativeBean.getLogoUrl(), 1));
            }
            if (ad.nativeBean != null && ad.nativeBean.mainImages != null && !ad.nativeBean.mainImages.isEmpty()) {
                info.setImage(image(ad, ad.nativeBean.mainImages.get(0).url, 2));
            }
            infos.add(info);
        }
        return infos;
    }

    private static AdImage image(AdsDTO ad, String url, int imageType) {
        AdImage image = new AdImage(url, imageType);
        // Links the image back to its ad.
        image.adsDTO = ad;
        return image;
    }
}
