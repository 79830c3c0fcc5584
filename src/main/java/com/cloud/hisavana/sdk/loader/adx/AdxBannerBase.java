/*
 * Loads ads for one placement from the ADX server and hands them to an AdCallback. requestAds
 * cancels any earlier request, builds an AdxImpBean from adType, placementId and adCount, and
 * posts it. The response is checked for code 0, a non-empty list, and a matching placement id and
 * seat type. Null entries and native ads without a main image are then dropped, and the rest are
 * stamped with response metadata before onAdsLoaded or onError fires. getAdChoicesView and
 * handleAdClick serve ads already delivered, and destroy cancels the request and drops the
 * listener so that no later callback fires.
 */
package com.cloud.hisavana.sdk.loader.adx;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.cloud.hisavana.sdk.api.config.SspAd;
import com.cloud.hisavana.sdk.api.view.AAdChoicesView;
import com.cloud.hisavana.sdk.common.constant.Constants;
import com.cloud.hisavana.sdk.common.loader.AdSpaceLoader;
import com.cloud.hisavana.sdk.common.callback.AdCallback;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.http.AdServerRequest;
import com.cloud.hisavana.sdk.common.http.ServicesTimeUtil;
import com.cloud.hisavana.sdk.common.http.listener.CommonResponseListener;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.hisavana.sdk.common.util.ImageDownloadHelper;
import com.cloud.tornetra.sdk.config.AdxServerConfig;
import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;
import com.cloud.hisavana.sdk.data.bean.response.AdResponseBody;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.transsion.core.CoreUtil;
import com.transsion.core.utils.ScreenUtil;

import java.util.Iterator;
import java.util.List;

/**
 * Subclasses pick the ad type in the constructor and may raise adCount through setAdCount before
 * calling requestAds.
 */
public abstract class AdxBannerBase implements AdSpaceLoader {
    /**
     * Sent as the impression's adt, and compared against the response seat type to reject
     * mismatched answers.
     */
    private int adType;
    /**
     * Rebuilt on every requestAds; the post body and the success log read it when they run, not
     * when it is built.
     */
    private AdxImpBean impBean;
    private AdServerRequest request;

    /**
     * Starts at 1 and is sent as mAdCount.
     */
    protected int adCount;


    /**
     * Cancels and forgets the current request so that `request` always refers to the latest load.
     * requestAds and destroy both call it.
     */
    private void cancelPreviousRequest() {
        if (request != null) {
            AdLogUtil.adLoadLog("****** Called AdxBannerView more than once. Auto reset request. ******");
            request.cancelRequest();
            request = null;
        }
    }

    @Override
    public AAdChoicesView getAdChoicesView(Context context, final AdsDTO ad) {


        // isACReady is a Boolean, so it is null-checked before unboxing; without the check a
        // missing flag would throw.
        if (ad != null && ad.isACReady != null && ad.isACReady) {
            AAdChoicesView adChoicesView = new AAdChoicesView(context);
            // Fixed 12dp by 12dp icon.
            adChoicesView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.dip2px(12.0F), ScreenUtil.dip2px(12.0F)));
            ImageDownloadHelper.loadImageView(ad.adChoiceImageUrl, adChoicesView, ad, 2, null);
            adChoicesView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so after destroy a click still opens the
                    // URL but notifies nobody.
                    AdxClickUtil.openUrl(CoreUtil.getContext(), ad.adChoiceClickUrl);
                    if (listener != null) {
                        listener.onAdChoiceClick();
                    }
                }
            });
            return adChoicesView;
        }
        return null;
    }

    /**
     * adCount defaults to 1 until a subclass calls setAdCount.
     */
    public AdxBannerBase(String placementId, int adt) {
        this.placementId = placementId;
        this.adType = adt;
        this.adCount = 1;
    }

    /**
     * Clamps to the range 1..5. For example, 8 becomes 5 and 0 or -3 becomes 1.
     */
    protected void setAdCount(int adCount) {
        if (adCount > 5) {
            this.adCount = 5;
        } else if (adCount < 1) {
            this.adCount = 1;
        } else {
            this.adCount = adCount;
        }
    }

    /**
     * 广告加载完成、失败监听器
     */
    protected AdCallback listener = null;

    @Override
    public void setListener(AdCallback listener) {
        this.listener = listener;
    }


    /**
     * 广告返回内容
     */
    protected List<AdsDTO> ads = null;
    protected String placementId;

    @Override
    public boolean handleAdClick(Context context, String hotZone, AdsDTO ad, DownUpPointBean downUpPointBean) {
        // A null ad returns false without reaching AdxClickUtil.
        if (ad != null) {
            return AdxClickUtil.handleClick(context, ad, adType, hotZone, downUpPointBean);
        }
        return false;

    }

    @Override
    public boolean requestAds(String adInfo) {
        AdLogUtil.adLoadLog("start load ad... "
                + " 当前环境 url = " + AdxServerConfig.getServerUrl());

        cancelPreviousRequest();

        impBean = new AdxImpBean();
        impBean.adt = adType;
        impBean.pmid = placementId;
        impBean.mAdCount = adCount;
        // false marks a normal load; AdxDefaultLoader sets true on its own impressions.
        impBean.defaultAd = false;

        // The endpoint is the server URL followed by the API path.
        request = new AdServerRequest()
                .setUrl(AdxServerConfig.getServerUrl() + AdxServerConfig.getServerApi())
                .setListener(new CommonResponseListener() {
                    @Override
                    protected void onRequestSuccess(int statusCode, Object response) {
                        handleResponse(statusCode, (AdResponseBody) response);
                    }

                    @Override
                    protected void onRequestError(TaErrorCode errorCode) {
                        // The listener is told before logging, and it is called even when
                        // errorCode is null.
                        if (listener != null) {
                            listener.onError(errorCode);
                        }
                        if (null != errorCode) {
                            AdLogUtil.adLoadLog("****** load ad error adError=" + errorCode.getErrorMessage() + " ******");
                        }
                    }

                    protected void handleResponse(int statusCode, AdResponseBody response) {

                        // Runs before any check, so it also receives null and error-code
                        // responses.
                        ServicesTimeUtil.saveServicesTime(response);

                        // Any non-zero code is treated as a business error; it is passed on with
                        // the server's code and message.
                        if (response == null || response.getCode().intValue() != 0) {
                            AdLogUtil.adLoadLog("****** 业务错误 --> " + (null != response
                                    ? "error,response code is :" + response.getCode() + ",response msg is " +
                                    response.message + " ******"
                                    : " error, response is null ******"));

                            if (listener != null) {
                                if (null != response) {
                                    listener.onError(new TaErrorCode(response.getCode(), response.message));
                                } else {
                                    // A null body is reported as code 10001.
                                    listener.onError(new TaErrorCode(10001, "response is null"));
                                }
                            }
                        } else {
                            AdLogUtil.adLoadLog("start load ad... \n -1-> impBean = " + impBean.toString() +
                                    " \n -2-> got data from net, response is : " + response.toString());
                            if (null != response.data && null != response.data.ads && response.data.ads.size() > 0) {
                                // The field holds the server's own list, and the loop below prunes
                                // it in place, so afterwards ads holds only the surviving items.
                                ads = response.data.ads;

                                // Compared against the current placementId field, not
                                // impBean.pmid. Calling setPlacementId while a request is in
                                // flight therefore makes that response fail here.
                                if (!TextUtils.equals(response.data.codeSeatId, placementId)) {
                                    AdLogUtil.adLoadLog("****** response pmid is diffrent with request's ******");
                                    if (listener != null) {
                                        listener.onError(TaErrorCode.RESPONSE_PMID_DIFFERENT_ERROR);
                                    }
                                    return;
                                }

                                // A seat type that differs from the requested adType fails the
                                // whole response.
                                if (adType != response.data.getCodeSeatType().intValue()) {
                                    AdLogUtil.adLoadLog("****** response adt is diffrent with request's ******");
                                    if (listener != null) {
                                        listener.onError(TaErrorCode.RESPONSE_ADT_DIFFERENT_ERROR);
                                    }
                                    return;
                                }

                                // Removing through the iterator lets the list shrink safely during
                                // the pass.
                                Iterator<AdsDTO> iterator = ads.iterator();
                                while (iterator.hasNext()) {
                                    AdsDTO adItem = iterator.next();
                                    if (adItem == null) {
                                        AdLogUtil.adLoadLog("****** ad is null,remove from list ******");
                                        iterator.remove();
                                        continue;
                                    }

                                    // 类型 1 为原生广告，需要有主图
                                    if (adItem.getCodeSeatType().intValue() == Constants.AdType.NATIVE &&
                                            (adItem.nativeBean == null || null == adItem.nativeBean.mainImages ||
                                                    adItem.nativeBean.mainImages.size() == 0 || TextUtils.isEmpty(adItem.nativeBean.mainImages.get(0).url))) {
                                        AdLogUtil.adLoadLog("****** Native ad's image is empty,remove from list ******");
                                        iterator.remove();
                                        continue;
                                    }
                                    // Each kept ad copies the response's seat id, type, request
                                    // id, cache time, A/B and extra info. It also records the fill
                                    // time, and isDefaultAd 0 marks it as loaded from the network.
                                    adItem.codeSeatId = response.data.codeSeatId;
                                    adItem.codeSeatType = response.data.getCodeSeatType();
                                    adItem.rid = response.data.requestId;
                                    adItem.fill_ts = System.currentTimeMillis();
                                    adItem.cacheTime = response.data.getCacheTime();
                                    adItem.isDefaultAd = 0;
                                    adItem.abTest = response.data.abTest;
                                    adItem.extInfo = response.data.extInfo;
                                }

                                if (listener != null) {
                                    // If filtering removed everything, the error is the same as
                                    // for an empty list. For example, with 3 ads where 1 is null
                                    // and 1 is native without an image, 1 ad is delivered.
                                    if (ads.size() > 0) {
                                        listener.onAdsLoaded(ads);
                                    } else {
                                        listener.onError(TaErrorCode.RESPONSE_AD_IS_EMPTY);
                                    }
                                }
                            } else {
                                AdLogUtil.adLoadLog("****** a ds list is empty ******");
                                if (listener != null) {
                                    listener.onError(TaErrorCode.RESPONSE_AD_IS_EMPTY);
                                }
                            }
                        }

                    }
                })
                .setPostBody(new AdServerRequest.IAdPostBody() {
                    @Override
                    public String getPostBody() {
                        // Built only when the request asks for the body, from impBean as it stands
                        // then.
                        return AdxRequestBuilder.buildPostBody(impBean, adInfo);
                    }
                })
                .setDebug(SspAd.isDebug())
                .setPlacementId(placementId);

        if (request != null) {
            request.netRequestPreExecute();
        }
        return true;
    }

    @Override
    public void destroy() {
        // Nulling the listener after cancelling means a response that still arrives fires no
        // callback.
        cancelPreviousRequest();
        listener = null;
        AdLogUtil.adLoadLog("adx ad destroy");
    }

    @Override
    public void setPlacementId(String placementId) {
        // Affects the next requestAds as well as the check of any response already in flight.
        this.placementId = placementId;
    }


}
