/*
 * Reads splash ads that are stored as JSON in AdBodyPreferences under the placement id. It takes
 * them either from the default list returned by AdxDefaultLoader or from the per-placement cache.
 * getCachedSplashAd parses the stored DiskAdBean, drops expired entries and deletes their blurred
 * background files, rewrites the store when anything was dropped, and returns the first valid ad.
 * The static SplashAdStore fetches splash ads from the ad server and hands them to a listener, and
 * a static guard lets only one such request run at a time. cacheSplashList writes lists back under
 * the same preference key, either replacing the stored list or appending to it.
 */
package com.cloud.hisavana.sdk.loader;

import android.text.TextUtils;

import com.cloud.hisavana.sdk.api.config.AdsConfig;
import com.cloud.hisavana.sdk.api.config.SspAd;
import com.cloud.hisavana.sdk.common.callback.AdRequestListener;
import com.cloud.hisavana.sdk.common.constant.Constants;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.http.AdServerRequest;
import com.cloud.hisavana.sdk.common.http.ServicesTimeUtil;
import com.cloud.hisavana.sdk.common.http.listener.CommonResponseListener;
import com.cloud.hisavana.sdk.common.interfaces.ISplashAd;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.tornetra.sdk.common.util.BlurBgUtils;
import com.cloud.tornetra.sdk.config.AdxServerConfig;
import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;
import com.cloud.hisavana.sdk.data.bean.response.AdResponseBody;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.hisavana.sdk.data.bean.response.DiskAdBean;
import com.cloud.tornetra.sdk.data.control.AdBodyPreferences;
import com.cloud.hisavana.sdk.loader.adx.AdxBannerBase;
import com.cloud.hisavana.sdk.loader.adx.AdxDefaultLoader;
import com.cloud.hisavana.sdk.loader.adx.AdxRequestBuilder;
import com.transsion.json.Tson;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves one splash ad from local storage, either the default list or the per-placement cache, and
 * hands it to the listener.
 */
public class CachedSplashLoader extends AdxBannerBase implements ISplashAd {

    /**
     * Chooses the source in loadAd: true reads the default list, false reads the per-placement
     * cache. It stays false until setDefaultAdMode is called.
     */
    private boolean defaultAdMode = false;
    /**
     * Number of valid ads kept by the last cache read. Only getCachedSplashAd sets it, so after a
     * default-mode load it stays 0.
     */
    private int adListSize = 0;

    public CachedSplashLoader(String placementId) {
        super(placementId, Constants.AdType.SPLASH_NATIVE);
    }

    /**
     * getCachedSplashAd uses this to split the stored ads into kept ones and expired ones.
     */
    private boolean isAdValid(AdsDTO adsDTO) {
        return AdsConfig.isAdValid(adsDTO);
    }

    @Override
    public int getAdListSize() {
        return adListSize;
    }

    @Override
    public void setDefaultAdMode(boolean mode) {
        defaultAdMode = mode;
    }

    /**
     * Returns true only when one ad was passed to the listener, always as a one-element list; on
     * false the listener is not called.
     */
    @Override
    public boolean loadAd(String adUnitId) {
        // Reset first because getCachedSplashAd returns early, without touching the count, when
        // nothing is stored or the JSON has no list; a count from an earlier call would otherwise
        // be reported.
        adListSize = 0;
        AdsDTO adItem = null;
        // the lookup always uses the placement this loader was created for
        if (defaultAdMode) {
            // Only the default list is consulted in this mode and the cache is not used as a
            // fallback, so an empty list leaves adItem null and loadAd returns false.
            List<AdsDTO> cachedDefaultAdList = AdxDefaultLoader.getDefaultAds(placementId, true);
            if (cachedDefaultAdList.size() > 0) {
                adItem = cachedDefaultAdList.get(0);
                // Only the first default ad is checked. A codeSeatType other than SPLASH_NATIVE
                // rejects the whole load, and a null first entry falls through to the null branch.
                if (adItem != null && adItem.codeSeatType != Constants.AdType.SPLASH_NATIVE) {
                    AdLogUtil.splashLog("AdxSplash --> loadAd() -->打底广告类型不一致");
                    return false;
                }
            }
        } else {
            adItem = getCachedSplashAd(placementId);
        }

        // adItem is null after an empty default list, a null first default entry, or a cache read
        // that found nothing usable.
        if (adItem != null) {
            List<AdsDTO> adList = new ArrayList<>();
            adList.add(adItem);
            AdLogUtil.splashLog("AdxSplash --> loadAd() --> 获取到缓存数据 " + "mPlacementId = " + placementId + " isDefaultAd = " + defaultAdMode
                    + " getSplashItem --> adItem=" + adItem.toString());
            listener.onAdsLoaded(adList);
            return true;
        } else {
            AdLogUtil.splashLog("AdxSplash --> loadAd() --> 从缓存中获取到广告 adItem = null isDefaultAd = " + defaultAdMode);
            return false;
        }
    }

    /**
     * Returns null when no JSON is stored for the placement, when it parses to no bean or no list,
     * or when any step throws, since the catch swallows the error. Otherwise it returns the first
     * valid ad.
     */
    public AdsDTO getCachedSplashAd(String placementId) {
        String adBody = AdBodyPreferences.getInstance().getString(placementId, null);
        // 没有缓存的广告数据
        if (TextUtils.isEmpty(adBody)) {
            return null;
        }
        try {
            List<AdsDTO> resultList = new ArrayList<>();
            // A malformed string throws here or later; the outer catch logs it and the method ends
            // with null.
            DiskAdBean diskAdBean = Tson.fromJson(adBody, DiskAdBean.class);
            if (diskAdBean == null) {
                return null;
            }
            List<AdsDTO> list = diskAdBean.list;
            if (list == null) {
                return null;
            }

            AdLogUtil.splashLog("AdxSplash --> getSplashItem() --> 获取全量数据 list.size()=" + list.size());

            // Null entries are skipped and not kept, so a stored list that contains a null also
            // differs in size below and is rewritten without it.
            for (AdsDTO item : list) {
                if (item != null) {
                    if (isAdValid(item)) {
                        resultList.add(item);
                    } else {
                        // Deletes the expired ad's blurred background, keyed by its image URL, so
                        // the file does not outlive the ad.
                        BlurBgUtils.deleteBlurBgFromFile(item.getAdImgUrl());
                        AdLogUtil.splashLog("广告过期了 --> id=" + item.id);
                    }
                }
            }
            if (resultList.size() < 1) {
                AdLogUtil.splashLog("AdxSplash --> getSplashItem() --> 没有获取到数据 返回 null ");
            }
            // Counts only the kept ads; for example, three stored ads with one expired give 2.
            adListSize = resultList.size();
            AdLogUtil.splashLog("AdxSplash --> getSplashItem() --> 保存一下 当前全局的广告素材的数量 TranSplash.adListSize=" + adListSize);
            // Nothing was dropped, so the stored JSON already matches and no rewrite is needed.
            if (resultList.size() == list.size()) {
                AdLogUtil.splashLog("都没有过期 --> 直接返回第一个数据");
                return resultList.get(0);
            }

            // Replaces the stored list (append mode off) with only the kept ads. For example, [A,
            // expired B, C] is saved as [A, C] and A is returned. If every ad expired, an empty
            // list is saved. If the write reports failure, the method falls through and returns
            // null.
            if (SplashAdStore.cacheSplashList(placementId, resultList, false)) {
                AdLogUtil.splashLog("AdxSplash --> getSplashItem() --> 将检查过后的数据保存起来 --> 去除过期的数据 --> 覆盖保存");
                return resultList.get(0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdLogUtil.splashLog("AdxSplash --> getSplashItem() --> 解析异常 mag=" + e.getMessage());
        }
        return null;
    }

    /**
     * Static helpers shared by every loader instance: one fetches splash ads from the ad server,
     * the other writes ad lists to the preference store.
     */
    public static class SplashAdStore {

        /**
         * Non-null while a splash request is in flight. Both response callbacks clear it, and
         * loadByNet refuses to start while it is set.
         */
        private static AdServerRequest request;

        /**
         * Returns false without calling the listener when a request is already in flight.
         * Otherwise it returns true once the request is built, and the outcome arrives later
         * through the listener. The cacheKey is only forwarded into the post body.
         */
        public static boolean loadByNet(String placementId, AdRequestListener listener, String cacheKey) {
            if (request != null) {
                AdLogUtil.splashLog("Splash ad is being request,current request will be drop");
                return false;
            }

            AdLogUtil.splashLog("start load ad...");

            // The request body describes one splash-native impression for this placement.
            AdxImpBean adxImpBean = new AdxImpBean();
            adxImpBean.adt = Constants.AdType.SPLASH_NATIVE;
            adxImpBean.pmid = placementId;

            AdLogUtil.splashLog("AdxSplash --> loadByNet() 封装数据完成 发起请求");

            // Assigned to the static field before it is executed, so the guard is in place from
            // this point on.
            request = new AdServerRequest()
                    .setListener(new CommonResponseListener() {
                        @Override
                        protected void onRequestSuccess(int code, Object response) {
                            handleResponse(code, (AdResponseBody) response);
                        }

                        protected void handleResponse(int code, AdResponseBody body) {
                            // The server time is saved from the body before its code is checked.
                            ServicesTimeUtil.saveServicesTime(body);
                            List<AdsDTO> adsDto = null;
                            // Only a non-null body with code 0 counts as success; any other code
                            // is reported as a business error.
                            if (body != null && body.getCode() == 0) {
                                AdLogUtil.splashLog("AdxSplash --> onRequestSuccess --> 广告素材请求成功 --> 接下来会回调出去 加载图片");
                                if (body.data != null && body.data.ads != null && body.data.ads.size() > 0) {
                                    adsDto = body.data.ads;
                                    // Each non-null ad is stamped with response-level data: seat
                                    // id and type, request id, cache time, A/B and extra info, the
                                    // current time as fill_ts, and isDefaultAd set to 0.
                                    for (AdsDTO adsDTO : adsDto) {
                                        if (adsDTO != null) {
                                            adsDTO.codeSeatId = body.data.codeSeatId;
                                            adsDTO.codeSeatType = body.data.getCodeSeatType();
                                            adsDTO.rid = body.data.requestId;
                                            adsDTO.fill_ts = System.currentTimeMillis();
                                            adsDTO.cacheTime = body.data.getCacheTime();
                                            adsDTO.isDefaultAd = 0;
                                            adsDTO.abTest = body.data.abTest;
                                            adsDTO.extInfo = body.data.extInfo;
                                        }
                                    }
                                    if (listener != null) {
                                        listener.onAdsLoaded(adsDto);
                                    }
                                } else {
                                    // Code 0 but a missing or empty ads list is reported as
                                    // RESPONSE_AD_IS_EMPTY.
                                    AdLogUtil.splashLog("广告请求 --> 没有AD数据 --> RESPONSE_AD_IS_EMPTY   a ds list is empty ");
                                    if (listener != null) {
                                        listener.onError(TaErrorCode.RESPONSE_AD_IS_EMPTY);
                                    }
                                }
                            } else {
                                AdLogUtil.splashLog("广告请求 --> 业务错误 ");
                                AdLogUtil.splashLog(body != null
                                        ? "error," + "" + "response code is :" + body.getCode() + ",response msg is " + body.message
                                        : "error, response is null");
                                // The server's code and message are passed on. A null body becomes
                                // error 10001 with the text response is null.
                                if (listener != null) {
                                    if (body != null) {
                                        listener.onError(new TaErrorCode(body.getCode(), body.message));
                                    } else {
                                        listener.onError(new TaErrorCode(10001, "response is null"));
                                    }
                                }
                            }
                            // Clearing the guard lets the next loadByNet call proceed; the error
                            // path below does the same.
                            request = null;
                        }

                        @Override
                        protected void onRequestError(TaErrorCode adError) {
                            // Network-level failures reach the listener unchanged.
                            AdLogUtil.splashLog("这个广告的网络请求 加载失败 adError=" + adError);
                            if (listener != null) {
                                listener.onError(adError);
                            }
                            request = null;
                        }
                    }).setPostBody(new AdServerRequest.IAdPostBody() {
                        @Override
                        public String getPostBody() {
                            // The body is built when the request asks for it, from the impression
                            // bean and the cache key.
                            return AdxRequestBuilder.buildPostBody(adxImpBean, cacheKey);
                        }
                    }).setDebug(SspAd.isDebug())
                    .setUrl(AdxServerConfig.getServerUrl() + AdxServerConfig.getServerApi())
                    .setPlacementId(placementId);


            if (request!=null){
                request.netRequestPreExecute();
            }
            return true;
        }


        /**
         * Stores ads under the placement key that getCachedSplashAd reads. With appendMode false
         * it replaces the stored list; with true it adds the new ads after the old ones. Returns
         * true after a write or for a null list, and false if serializing or writing throws.
         */
        public static boolean cacheSplashList(String placementId, List<AdsDTO> newAdList, boolean appendMode) {

            if (newAdList != null) {
                try {
                    DiskAdBean diskAdBean = new DiskAdBean();
                    if (!appendMode) {
                        diskAdBean.list = newAdList;
                    } else {
                        // Appending reads the old JSON first. For example, stored [A, B] plus new
                        // [C] is saved as [A, B, C]. With nothing stored, the new list is saved
                        // alone.
                        String oldSplashList = AdBodyPreferences.getInstance().getString(placementId, null);
                        if (!TextUtils.isEmpty(oldSplashList)) {
                            try {
                                // If the old JSON fails to parse or yields no bean, the inner
                                // catch saves only the new list, and the old ads are overwritten.
                                DiskAdBean preDiskAdBean = Tson.fromJson(oldSplashList, DiskAdBean.class);
                                List<AdsDTO> preAdList = preDiskAdBean.list;
                                if (preAdList != null) {
                                    preAdList.addAll(newAdList);
                                    diskAdBean.list = preAdList;
                                } else {
                                    diskAdBean.list = newAdList;
                                }
                                AdLogUtil.splashLog("cacheSplashList --> 取出之前保存的数据 --> 将网络请求获取到的数据追加在后面 --> 追加完成");
                            } catch (Throwable e) {
                                e.printStackTrace();
                                AdLogUtil.splashLog("cacheSplashList --> getSplashItem --> 解析异常 mag=" + e.getMessage());
                                diskAdBean.list = newAdList;
                            }
                        } else {
                            diskAdBean.list = newAdList;
                        }
                    }
                    // The whole bean is serialized and written over whatever string the placement
                    // key held.
                    String localSplashList = Tson.toJson(diskAdBean);
                    AdBodyPreferences.getInstance().putString(placementId, localSplashList);
                    AdLogUtil.splashLog("cacheSplashList --> 数据保存本地成功 --> 时间戳=" + System.currentTimeMillis());
                    return true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    AdLogUtil.splashLog("cacheSplashList --> 广告数据缓存失败 --> msg=" + e.getMessage());
                    return false;
                }
            } else {
                // A null list writes nothing and keeps the existing cache, yet still reports
                // success.
                AdLogUtil.splashLog("cacheSplashList --> 需要缓存的数据是空的");
                return true;
            }
        }
    }
}
