/*
 * Keeps per-placement fallback ads in AdBodyPreferences under pmId + "_Default", stored as
 * serialized DiskAdBean JSON, with "[]" meaning empty. getDefaultAds reads that store, prunes ads
 * that fail isAdValid, and in preload mode picks one ad and lowers its show count before rewriting
 * the store. loadDefaultAd skips the network when at least 2 valid ads are stored. Otherwise it
 * requests default ads, filters them, and passes the survivors to preloadImages. onImageCached
 * counts the downloads down, appends the ads whose image loaded via cacheDefaultAds, and reports
 * loadComplete. Call setListener before loadDefaultAd to receive that result.
 */
package com.cloud.hisavana.sdk.loader.adx;

import android.text.TextUtils;
import android.util.Log;

import com.cloud.hisavana.sdk.api.config.SspAd;
import com.cloud.hisavana.sdk.common.constant.Constants;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.http.AdServerRequest;
import com.cloud.hisavana.sdk.common.http.ServicesTimeUtil;
import com.cloud.hisavana.sdk.common.http.listener.CommonResponseListener;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.tornetra.sdk.common.util.BlurBgUtils;
import com.cloud.hisavana.sdk.common.util.ImageDownloadHelper;
import com.cloud.tornetra.sdk.config.AdxServerConfig;
import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;
import com.cloud.hisavana.sdk.data.bean.response.AdResponseBody;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.hisavana.sdk.data.bean.response.DiskAdBean;
import com.cloud.tornetra.sdk.data.control.AdBodyPreferences;
import com.transsion.json.Tson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AdxDefaultLoader {

    /**
     * The caller's bean; the constructor sets its defaultAd to true in place.
     */
    private AdxImpBean impBean;



    /**
     * 广告加载完成、失败监听器
     */
    private LoadCompleteListener listener;


    /**
     * 广告返回内容
     */
    private List<AdsDTO> ads = null;

    /**
     * 需要等待的网络请求数
     */
    private AtomicInteger pendingCount;

    /**
     * 缓存成功的次数
     */
    private AtomicInteger cachedCount;

    /**
     * With isPreload true it returns at most one selected ad, otherwise all valid ads. It returns
     * null when the stored JSON parses without a list, and an empty list when nothing is stored or
     * reading throws.
     */
    public static List<AdsDTO> getDefaultAds(String pmId, boolean isPreload) {
        DiskAdBean diskAdBean;
        AdLogUtil.defaultLog("AdxDefault - getDefaultAdItem begin,isPreload: " + !isPreload);
        String json = AdBodyPreferences.getInstance().getString(pmId + "_Default", null);
        List<AdsDTO> list = new ArrayList<>();
        List<AdsDTO> selectedList = new ArrayList<>();
        // "[]" is the value cacheDefaultAds writes for an empty store.
        if (!TextUtils.isEmpty(json) && !"[]".equals(json)) {
            try {
                diskAdBean = Tson.fromJson(json, DiskAdBean.class);
                List<AdsDTO> defaultAdList;
                if (diskAdBean != null && diskAdBean.list != null) {
                    defaultAdList = diskAdBean.list;
                } else {
                    return null;
                }
                // 遍历列表，删除过期的广告
                for (AdsDTO adBean : defaultAdList) {
                    // An ad that fails isAdValid is left out, and its blurred background file is
                    // deleted.
                    if (isAdValid(adBean)) {
                        list.add(adBean);
                    } else {
                        if (adBean != null) {
                            BlurBgUtils.deleteBlurBgFromFile(adBean.getAdImgUrl());
                        }
                    }
                }
                AdLogUtil.defaultLog("AdxDefault - valid default num :" + list.size());
                // The first ad whose expiration flag is false is picked; its flag is set and its
                // show count lowered. For example, flags [true,false,false] pick the second ad and
                // change its count from 3 to 2.
                if (list.size() > 0 && isPreload) {
                    // 每次只返回一条
                    // 找到一个没过期的返回
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).getExpiration()) {
                            list.get(i).isExpiration = true;
                            int count = list.get(i).getDefaultAdShowCount();
                            list.get(i).defaultAdShowCount = count - 1;
                            selectedList.add(list.get(i));
                            break;
                        }
                    }
                    // 如果都过期了,默认返回第一个
                    if (selectedList.size() == 0) {
                        for (int i = 1; i < list.size(); i++) {
                            list.get(i).isExpiration = false;
                        }
                        int count = list.get(0).getDefaultAdShowCount();
                        list.get(0).defaultAdShowCount = count - 1;
                        selectedList.add(list.get(0));
                    }
                }
                // The store is rewritten when a selection changed counts or flags, or when invalid
                // ads were dropped. The selected ad is the same object as in list, so its new
                // count is saved.
                if (isPreload || list.size() != defaultAdList.size()) {
                    cacheDefaultAds(pmId, list, false);
                }
            } catch (Throwable e) {
                AdLogUtil.defaultLog("AdxDefault - getDefaultAdItemError" + Log.getStackTraceString(e));
            }
        }
        AdLogUtil.defaultLog("AdxDefault - getDefaultAdItem end,isPreload: " + !isPreload + ",list: " + (isPreload ? selectedList.toString() : list.toString()));
        return isPreload ? selectedList : list;
    }

    /**
     * With append true the list is added after the stored ads; for example, 2 stored plus 3 new
     * gives 5. With append false it replaces them, and a null or empty list writes "[]".
     */
    public static void cacheDefaultAds(String pmId, List<AdsDTO> list, boolean append) {
        if (list != null && list.size() > 0) {
            try {
                DiskAdBean diskAdBean = new DiskAdBean();
                String json = AdBodyPreferences.getInstance().getString(pmId + "_Default", "[]");
                List<AdsDTO> adBeanList;

                // Any exception here is logged, and the stored value stays unchanged because
                // putString comes last.
                if (append && !TextUtils.isEmpty(json) && !"[]".equals(json)
                        && (adBeanList = Tson.fromJson(json, DiskAdBean.class).list) != null) {
                    AdLogUtil.defaultLog("AdxDefault - cacheDefaultAdList， diskAdBean2-" + adBeanList.size());
                    adBeanList.addAll(list);
                    diskAdBean.list = adBeanList;
                } else {
                    diskAdBean.list = list;
                }
                AdBodyPreferences.getInstance().putString(pmId + "_Default", Tson.toJson(diskAdBean));
                AdLogUtil.defaultLog("AdxDefault - cachedefault item cache success， diskAdBean-" + diskAdBean.list.size());
            } catch (Throwable throwable) {
                AdLogUtil.defaultLog(Log.getStackTraceString(throwable));
            }
        } else {
            AdLogUtil.defaultLog("AdxDefault - cachedefaultAd Item is null");
            AdBodyPreferences.getInstance().putString(pmId + "_Default", "[]");
        }
    }

    public void setListener(LoadCompleteListener listener) {
        this.listener = listener;
    }

    public AdxDefaultLoader(AdxImpBean impBean) {
        this.impBean = impBean;
        this.impBean.defaultAd = true;
    }

    /**
     * Returns false only when impBean is null; otherwise it returns true and the result comes
     * through loadComplete.
     */
    public boolean loadDefaultAd() {
        if(impBean==null){
            return false;
        }
        AdLogUtil.defaultLog("preload default ad,id: " + impBean.pmid);
        List<AdsDTO> defaultJson = getDefaultAds(impBean.pmid, false);
        // 验证有效数，有效数不大于一时，请求新的
        if (defaultJson != null && defaultJson.size() >= 2) {
            if (listener != null) {
                listener.loadComplete(false);
            }
            AdLogUtil.defaultLog("打底id对应的时效内广告条数大于等于2 不请求");
            return true;
        }
        // 开始走请求流程
        cancelRequest();

        request = new AdServerRequest()
                .setUrl(AdxServerConfig.getServerUrl() + AdxServerConfig.getServerApi())
                .setListener(new CommonResponseListener() {
                    @Override
                    protected void onRequestSuccess(int responseCode, Object response) {
                        handleResponse(responseCode, (AdResponseBody) response);
                    }

                    @Override
                    protected void onRequestError(TaErrorCode errorCode) {
                        // Every failure path in this listener ends with loadComplete(false).
                        AdLogUtil.defaultLog("****** AdxDefault - default ds list is empty" + errorCode.getErrorMessage() + " ******");
                        if (listener != null) {
                            listener.loadComplete(false);
                        }
                    }

                    protected void handleResponse(int responseCode, AdResponseBody response) {
                        ServicesTimeUtil.saveServicesTime(response);
                        if (response == null || response.getCode().intValue() != 0) {
                            AdLogUtil.defaultLog(null != response
                                    ? "AdxDefault - error,response code is :" + response.getCode() + ",response msg is " +
                                    response.message
                                    : "AdxDefault - load ad error,null == response");
                            if (listener != null) {
                                listener.loadComplete(false);
                            }
                        } else {
                            AdLogUtil.defaultLog("AdxDefault - got data from net, response is :" + response.toString());
                            if (null != response.data && null != response.data.ads && response.data.ads.size() > 0) {
                                ads = response.data.ads;
                                // 验证 pmid
                                if (!TextUtils.equals(response.data.codeSeatId, impBean.pmid)) {
                                    AdLogUtil.defaultLog("****** AdxDefault - response pmid is diffrent with request's ******");
                                    if (listener != null) {
                                        listener.loadComplete(false);
                                    }
                                    return;
                                }
                                // 验证adt
                                if (impBean.adt != response.data.getCodeSeatType().intValue()) {
                                    AdLogUtil.defaultLog("****** AdxDefault - response adt is diffrent with request's ******");
                                    if (listener != null) {
                                        listener.loadComplete(false);
                                    }
                                    return;
                                }
                                Iterator<AdsDTO> iterator = ads.iterator();
                                while (iterator.hasNext()) {
                                    AdsDTO adItem = iterator.next();
                                    // Network ads are held to the same rules as stored ones, so an
                                    // ad already past its expiration time or with no show count is
                                    // dropped.
                                    if (adItem == null || !AdxDefaultLoader.isAdValid(adItem)) {
                                        AdLogUtil.defaultLog("****** AdxDefault - default ad is null,remove from list ******");
                                        iterator.remove();
                                        continue;
                                    }
                                    // 类型 1 为原生广告，需要有主图
                                    if (response.data.getCodeSeatType().intValue() == Constants.AdType.NATIVE &&
                                            (adItem.nativeBean == null || null == adItem.nativeBean.mainImages ||
                                                    adItem.nativeBean.mainImages.size() == 0 || TextUtils.isEmpty(adItem.nativeBean.mainImages.get(0).url))) {
                                        AdLogUtil.defaultLog("****** AdxDefault - Native ad's image is empty,remove from list ******");
                                        iterator.remove();
                                        continue;
                                    }
                                    adItem.codeSeatId = response.data.codeSeatId;
                                    adItem.codeSeatType = response.data.getCodeSeatType();
                                    adItem.rid = response.data.requestId;
                                    adItem.fill_ts = System.currentTimeMillis();
                                    adItem.cacheTime = response.data.getCacheTime();
                                    // 1 marks these as default ads, unlike the 0 set by
                                    // AdxBannerBase.
                                    adItem.isDefaultAd = 1;
                                    adItem.abTest = response.data.abTest;
                                    adItem.extInfo = response.data.extInfo;
                                }
                                if (ads.size() > 0) {
                                    // On success the listener is called later from onImageCached,
                                    // once every image has finished.
                                    preloadImages(ads);
                                } else {
                                    if (listener == null) {
                                        return;
                                    }
                                    listener.loadComplete(false);
                                }
                            } else {
                                if (listener == null) {
                                    return;
                                }
                                listener.loadComplete(false);
                            }
                        }
                    }
                })
                .setPostBody(new AdServerRequest.IAdPostBody() {
                    @Override
                    public String getPostBody() {
                        return AdxRequestBuilder.buildPostBody(impBean, null);
                    }
                })
                .setDebug(SspAd.isDebug())
                .setPlacementId(impBean.pmid);
        if (request != null) {
            request.netRequestPreExecute();
        }
        return true;
    }

    private void preloadImages(List<AdsDTO> adBeans) {

        if (null == adBeans) {
            AdLogUtil.defaultLog("****** null == adBeans ******");
            return;
        }
        AdLogUtil.defaultLog("AdxDefault - DealAdResponse begin + adBeans.size()" + adBeans.size());


        // 开始预加载
        pendingCount = new AtomicInteger(adBeans.size());
        //表示已经处理成功的网络请求。
        cachedCount = new AtomicInteger();
        for (final AdsDTO adItem : adBeans) {
            if (adItem == null) {
                AdLogUtil.defaultLog("****** AdxDefault - adItem is null,terminate flow ******");
                continue;
            }
            String imgUrl = null;
            // 在此获取url,方便两种广告类型区分

            List<String> imgUrlList = new ArrayList<>();


            // A native ad uses its first main image; other types use getAdImgUrl.
            if (adItem.getCodeSeatType().intValue() == Constants.AdType.NATIVE) {
                if (adItem.nativeBean != null && adItem.nativeBean.mainImages != null && adItem.nativeBean.mainImages.size() > 0) {
                    imgUrl = adItem.nativeBean.mainImages.get(0).url;
                }
                // The logo is cached with no listener, so it does not affect the counts or the
                // result.
                if (adItem.nativeBean.logo != null && !TextUtils.isEmpty(adItem.nativeBean.logo.url)) {
                    List<String> imgLogoUrlList = new ArrayList<>();
                    imgLogoUrlList.add(adItem.nativeBean.logo.url);
                    ImageDownloadHelper.preCacheSplashImages(imgLogoUrlList, adItem, 1, null);
                }

            } else {
                imgUrl = adItem.getAdImgUrl();
            }
            // Ads without an image URL start no download and count as failed.
            if (TextUtils.isEmpty(imgUrl)) {
                // An ad without an image URL starts no download and counts down at once, without
                // adding to cachedCount.
                onImageCached(adBeans);
                continue;
            }
            imgUrlList.add(imgUrl);
            ImageDownloadHelper.preCacheSplashImages(imgUrlList, adItem, 2, new ImageDownloadHelper.ImageListener() {
                @Override
                public void onImagesCached(byte[] bytes) {
                    // The flag set here is what onImageCached later uses to keep this ad.
                    adItem.imageIsDownload = true;
                    cachedCount.incrementAndGet();//已经成功的网络请求+1
                    onImageCached(adBeans);
                }

                @Override
                public void onImagesFailedToCache(TaErrorCode errorCode) {
                    AdLogUtil.defaultLog("****** AdxDefault - Default Ad cache failed ******");
                    onImageCached(adBeans);
                }
            });
        }
    }

    /**
     * Only the call that brings pendingCount to zero does the final work. For example, with 3 ads
     * where 2 downloads succeed and 1 fails, the third call appends the 2 ads and reports true.
     */
    private synchronized void onImageCached(List<AdsDTO> adBeans) {
        if (null == adBeans) {
            return;
        }

        // 检查缓存是否都结果了
        if (pendingCount.decrementAndGet() == 0) {
            if (cachedCount.get() > 0) {
                List<AdsDTO> list = new ArrayList<>();
                for (AdsDTO adBean : adBeans) {
                    // 删去下载失败的广告
                    if (adBean.getImageIsDownload()) {
                        list.add(adBean);
                    }
                }
                AdLogUtil.defaultLog("AdxDefault - refreshAdResponse begin + adBeans.size() = " + adBeans.size()
                        + "AdxDefault - refreshAdResponse + list.size() = " + list.size());
                // The storage key comes from the first kept ad's codeSeatId, which was stamped
                // from the response and already matched impBean.pmid.
                cacheDefaultAds(list.get(0).codeSeatId, list, true);
            } else {
                AdLogUtil.defaultLog("****** AdxDefault - doAdResponse error 没有一条数据请求成功 ******");
            }
            if (listener != null) {
                // true exactly when at least one image was cached.
                listener.loadComplete(cachedCount.get() > 0);
            }
        }
    }


    /**
     * defaultAdExpirationTime must match the pattern with milliseconds and zone. Any parse
     * exception, including a null time, makes the ad invalid. Otherwise the ad is valid only while
     * the current time is before expiry and its show count is above 0, so a count of 0 fails
     * regardless of time.
     */
    private static boolean isAdValid(AdsDTO adBean) {
        boolean isValid = false;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS Z");
        long expireLong;
        try {
            expireLong = df.parse(adBean.defaultAdExpirationTime).getTime();
        } catch (Exception ignored) {
            return isValid;
        }
        long currentTimeLong = System.currentTimeMillis();
        if (currentTimeLong < expireLong && adBean.getDefaultAdShowCount() > 0) {
            // 没过期
            isValid = true;
        }
        return isValid;
    }


    private AdServerRequest request;

    private void cancelRequest() {
        if (request != null) {
            AdLogUtil.defaultLog("AdxDefault - Called default ad more than once. Auto reset request.");
            request.cancelRequest();
            request = null;
        }
    }


    /**
     * Unlike AdxBannerBase.destroy, the listener is kept.
     */
    public void destroy() {
        cancelRequest();
        AdLogUtil.defaultLog("AdxDefault - adx ad destroy");
    }

    /**
     * isValid is false both on failure and when enough valid ads were already stored.
     */
    public interface LoadCompleteListener {
        void loadComplete(boolean isValid);
    }
}
