/*
 * Abstract loader that carries one ad request through a timed lifecycle and passes its results to
 * the listener held in the TaRequest. loadAd switches to the main thread. It then either serves a
 * cached default ad of the same seat type, or checks the network and calls the subclass's
 * canRequest before starting a RunTimer set from the request's schedule time. Results come back
 * through the shared adCallback, which drops late results once the timer has fired, stops the
 * timer, updates step and the loaded, shown and clicked flags, runs an overridable hook and then
 * forwards to the listener. cancel clears that state and detaches the request.
 */
package com.cloud.hisavana.sdk.ad.base;

import com.cloud.hisavana.sdk.api.listener.TaRequest;
import com.cloud.hisavana.sdk.ad.util.NativeInfoFilter;
import com.cloud.hisavana.sdk.common.callback.AdCallback;
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.hisavana.sdk.common.util.Preconditions;
import com.cloud.hisavana.sdk.common.util.RunTimer;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.hisavana.sdk.loader.adx.AdxDefaultLoader;
import com.transsion.core.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdLoader {
    /**
     * 此处为广告请求参数信息
     */
    protected TaRequest request;
    /**
     * 判断当前广告请求是否超时
     */
    protected boolean timedOut = false;
    /**
     * 广告请求的 requestId
     */
    protected String requestId;
    /**
     * 当前广告步骤阶段
     */
    protected int step;
    /**
     * 当前广告 SDK 版本
     */
    public String sdkVersion;
    /**
     * 广告位
     */
    protected String adSlotCode;
    /**
     * 广告位 ID
     */
    protected String positionId;
    /**
     * 默认广告展示判断
     */
    protected boolean loadDefault = false;
    /**
     * 广告加载、展示、点击状态
     */
    protected boolean adLoaded = false, adShown = false;
    /**
     * Set to true by both click callbacks and cleared only by resetState, so it stays true until
     * the next request starts or the loader is cancelled.
     */
    public boolean adClicked = false;

    /**
     * 是否启用默认广告
     */
    protected boolean defaultAdEnabled = false;

    /**
     * Starts with step 1, an empty requestId and a freshly built TaRequest, so request is non-null
     * until setRequest or cancel replaces it.
     */
    public BaseAdLoader(int seatType, String adSlotCode) {
        requestId = "";
        step = 1;
        sdkVersion = "1.2.2.1";
        this.adSlotCode = adSlotCode;
        request = new TaRequest.TaRequestBuild().build();
    }

    public void setRequest(TaRequest request) {
        this.request = request;
    }

    /**
     * 设置是否展示默认广告
     */
    public void setLoadDefault(boolean loadDefault) {
        this.loadDefault = loadDefault;
    }

    /**
     * Alias of setRequest; passing null turns off the timer and every listener callback until a
     * non-null request is set again.
     */
    public void setAdRequest(TaRequest taRequest) {
        setRequest(taRequest);
    }

    /**
     * Alias of setLoadDefault; when true, loadAd serves the cached default ad instead of making a
     * network request.
     */
    public void setDefaultAd(boolean enable) {
        setLoadDefault(enable);
    }

    /**
     * 判断当前是否可以设置请求广告
     */
    protected abstract boolean canRequest();

    /**
     * Moves an in-progress request (step 1 or 2) to step 3, stops the timer and clears the flags.
     * Because request becomes null, later callbacks reach no listener and startTimer does nothing
     * until setRequest is called again.
     */
    public void cancel() {
        if (step == 1 || step == 2) {
            AdLogUtil.LOG.d("request is being cancel,current step is:" + step);
            step = 3;
        }
        stopTimer();
        resetState();
        request = null;
    }

    /**
     * One timer is reused for every request; startTimer resets it before each run.
     */
    private RunTimer timer = new RunTimer();

    public void loadAd(String positionId) {
        // positionId is stored before posting, because PlatformAdLoader's canRequest reads it
        // inside the posted task.
        this.positionId = positionId;
        Preconditions.runOnMainThread(new Preconditions.Callback() {
            @Override
            public void onRun() {
                // loadDefault is read when the posted task runs, not when loadAd is called.
                if (loadDefault) {
                    loadDefaultAd();
                } else {
                    requestAd();
                }
            }
        });
    }

    /**
     * 直接加载默认广告
     */
    private void loadDefaultAd() {
        List<AdsDTO> adsDefault = AdxDefaultLoader.getDefaultAds(adSlotCode,true);
        // Without a request listener nothing happens on this path, not even the onAdsReceived
        // hook. No timer is started here, so a default ad load cannot time out.
        if (request != null && request.getListener() != null) {
            // Only the first cached default ad is considered, and its seat type must equal
            // getSeatType; otherwise, or when the cache is empty, the listener gets error code
            // 100.
            if (adsDefault != null && adsDefault.size() > 0 && adsDefault.get(0) != null&&adsDefault.get(0).getCodeSeatType()==getSeatType()) {
                //直接拿默认广告进行走兜底流程
                AdLogUtil.LOG.d("onAdDefaultLoaded");
                List<AdsDTO> list=new ArrayList<>();
                list.add(adsDefault.get(0));
                // The one-element list reaches the same onAdsReceived hook as a network result,
                // but adCallback is bypassed, so step and requestId stay unchanged.
                onAdsReceived(list);
            } else {
                AdLogUtil.LOG.d("onAdDefaultLoadedError");
                request.getListener().onError(new TaErrorCode(100, "load default ad error"));
            }
        }

    }

    /**
     * 请求广告，无网络时回调网络错误
     */
    public void requestAd() {
        // With no network the error goes through adCallback.onError, which also stops the timer
        // and notifies the listener, and no request is made.
        if (!NetUtil.checkNetworkState()) { // 没有网络不请求
            if (null != adCallback) {
                adCallback.onError(TaErrorCode.NETWORK_ERROR);
            }
            return;
        }

        // canRequest decides, and in PlatformAdLoader also issues, the request; only when it
        // returns true are the flags cleared, step reset to 1 and the timeout started.
        if (canRequest()) {
            resetState();
            step = 1;
            startTimer();
        }
    }

    /**
     * 开始请求广告后重置参数
     */
    private void resetState() {
        // Clears only the per-request flags; step is left for the caller to set.
        timedOut = false;
        adLoaded = false;
        adShown = false;
        adClicked = false;
    }

    /**
     * 标记为已加载
     */
    protected void markLoaded() {
        // Lets a subclass finish a load without adCallback: it stops the timer and sets step 3 and
        // adLoaded, but tells no listener.
        stopTimer();
        step = 3;
        adLoaded = true;
    }

    /**
     * 计时器开始计时
     */
    protected void startTimer() {
        // Does nothing when request is null, for example after cancel. The task is reset before
        // the new callback and schedule time are set, and timedOut is cleared so results for the
        // new request are accepted.
        if (timer != null && request != null) {
            int scheduleTime = request.getScheduleTime();
            timedOut = false;
            timer.resetTimerTask();
            timer.setTimeOutCallback(timeOutCallback);
            timer.setScheduleTime(scheduleTime);
            timer.runTimerTask();
        }
    }

    /**
     * 计时器重置
     */
    protected void stopTimer() {
        // Used on success, error and cancel; it leaves timedOut as it is.
        if (timer != null) {
            timer.resetTimerTask();
        }
    }

    /**
     * 广告加载回调接口
     */
    protected AdCallback adCallback = new AdCallback() {
        // The load, list, native-load and error callbacks first check timedOut, so once the timer
        // has fired their late results are dropped; the click, close, show and media callbacks
        // have no such check.
        @Override
        public void onAdsLoaded(List<AdsDTO> adList) {
            //请求已经广告超时，无需处理，直接返回不然后续加载会处理超时操作
            if (timedOut) {
                AdLogUtil.LOG.d("Request time out");
                return;
            }
            // An empty or null list is only logged and the timer keeps running, so the request
            // ends in onTimeOut unless another callback arrives. The hook runs before requestId
            // and step 2 are set, so inside onAdsReceived requestId still holds its earlier value.
            if (adList != null && adList.size() > 0) {
                BaseAdLoader.this.onAdsReceived(adList);
                if (adList.get(0) != null) {
                    requestId = adList.get(0).rid;
                    step = 2;
                }
            } else {
                AdLogUtil.LOG.w("adList is empty");
            }
        }

        @Override
        public void onAdListReceived(List<AdsDTO> adBeans) {
            //请求已经广告超时，无需处理，直接返回不然后续加载会处理超时操作
            if (timedOut) {
                AdLogUtil.LOG.w("Request time out");
                return;
            }
            // The list is passed on without null or empty checks; onAdListReady decides what to do
            // with it.
            BaseAdLoader.this.onAdListReady(adBeans);
        }

        @Override
        public void onAdChoiceClick() {
            // Unlike onAdClicked, this does not run the onClicked hook.
            adClicked = true;
            if (request != null && request.getListener() != null) {
                AdLogUtil.LOG.d("onAdClicked");
                request.getListener().onAdChoiceClick();
            }
        }

        @Override
        public void onAdClicked(DownUpPointBean downUpPointBean) {
            // The onClicked hook runs even when no listener is set.
            onClicked();
            adClicked = true;
            if (request != null && request.getListener() != null) {
                AdLogUtil.LOG.d("onAdClicked");
                request.getListener().onAdClicked(downUpPointBean);
            }
        }



        @Override
        public void onAdClosed() {
            onClosed();
            if (request != null && request.getListener() != null) {
                AdLogUtil.LOG.d("onAdClosed");
                request.getListener().onAdClosed();
            }
        }

        @Override
        public void onAdLoaded() {
            //请求已经广告超时，无需处理，直接返回不然后续加载会处理超时操作
            if (timedOut) {
                AdLogUtil.LOG.w("Request time out");
                return;
            }

            // Stopping the timer keeps a timeout from firing after a successful load; step 3 and
            // adLoaded are what PlatformAdLoader.showAd checks before showing.
            if (null != timer) {
                timer.resetTimerTask();
            }
            onLoaded();
            step = 3;
            adLoaded = true;

            if (request != null && request.getListener() != null) {
                AdLogUtil.LOG.d("onAdLoaded");
                request.getListener().onAdLoaded();
            }
        }

        @Override
        public void onAdLoaded(List<TaNativeInfo> taNativeInfos) {
            //请求已经广告超时，无需处理，直接返回不然后续加载会处理超时操作
            if (timedOut) {
                AdLogUtil.LOG.d("Request time out");
                return;
            }

            if (null != timer) {
                timer.resetTimerTask();
            }
            // The subclass hook sees the list before null entries are filtered out.
            onNativeInfoLoaded(taNativeInfos);
            // This loop only reads cache state and logs each ad's image mime type, logging 1 when
            // there is no main image; it does not change the list.
            for (TaNativeInfo nativeInfo : taNativeInfos) {
                if (nativeInfo != null) {
                    if (nativeInfo.getIconImage() != null) {
                        nativeInfo.getIconImage().isCached();
                    }
                    if (nativeInfo.getImage() != null) {
                        nativeInfo.getImage().isCached();
                    }
                    String mime = "1";
                    if(nativeInfo.getImage()!=null){
                        mime = "" + nativeInfo.getImage().getMime();
                    }
                    AdLogUtil.LOG.d("Track_native_fill="+mime);
                }
            }

            step = 3;
            adLoaded = true;
            if (request != null && request.getListener() != null&& null != taNativeInfos) {
                AdLogUtil.LOG.d("onAdLoaded TadNativeInfos size is:="+taNativeInfos.size());
                // The listener gets a new list without null entries, so for [a, null, b] it
                // receives [a, b].
                List<TaNativeInfo> taNativeInfoList=NativeInfoFilter.filterNonNull(taNativeInfos);
                if(taNativeInfoList!=null&&taNativeInfos.size()>0){//开发者接口必须过滤null
                    request.getListener().onAdLoaded(taNativeInfoList);
                }

            }
        }

        @Override
        public void onAdShow() {
            // onShown runs on every call, but the listener's onAdShow fires only on the first call
            // since the last resetState, so it is reported once per load.
            onShown();
            if (request != null && request.getListener() != null && !adShown) {
                adShown = true;
                AdLogUtil.LOG.d("onAdShow");
                request.getListener().onAdShow();
            }
        }

        @Override
        public void onError(TaErrorCode adError) {
            //请求已经广告超时，无需处理，直接返回不然后续加载会处理超时操作
            if (timedOut) {
                AdLogUtil.LOG.w("Request time out");
                return;
            }
            // An error ends the request at step 3 but leaves adLoaded unchanged; the onLoadError
            // hook runs before the listener is told.
            if (null != timer) {
                timer.resetTimerTask();
            }
            BaseAdLoader.this.onLoadError(adError);
            step = 3;
            if (request != null && request.getListener() != null) {
                AdLogUtil.LOG.w("adError：=" + adError.getErrorMessage());
                request.getListener().onError(adError);
            }
        }

        @Override
        public void onMediaDownloaded(TaNativeInfo taNativeInfo) {
            if (request != null && request.getListener() != null) {
                AdLogUtil.LOG.d("onMediaDownloaded");
                request.getListener().onMediaDownloaded(taNativeInfo);
            }
        }

        @Override
        public void onTimeOut() {
            // Timer expiry arrives here through timeOutCallback, as does any onTimeOut sent by
            // whoever holds adCallback; both end in onTimedOut.
            BaseAdLoader.this.onTimedOut();
        }
    };

    /**
     * 广告加载失败回调
     */
    protected void onLoadError(TaErrorCode adError) {

    }

    /**
     * 请求超时后的回调处理
     */
    private RunTimer.TimeOutCallback timeOutCallback = new RunTimer.TimeOutCallback() {
        @Override
        public void onTimeOut() {
            // Routes timer expiry into adCallback so it takes the same path as any other timeout
            // report.
            if (null != adCallback) adCallback.onTimeOut();
        }
    };

    /**
     * 广告请求列表已返回时广告回调处理
     */
    protected void onAdsReceived(List<AdsDTO> adBeans) {

    }

    /**
     * 广告请求已返回时的回调处理
     */
    protected void onAdListReady(List<AdsDTO> adBeans) {

    }

    /**
     * 广告点击时的回调处理
     */
    protected void onClicked() {

    }

    /**
     * 广告加载时的回调处理
     */
    protected void onLoaded() {

    }

    /**
     * 广告关闭时的回调处理
     */
    protected void onClosed() {

    }

    /**
     * Separate from loadDefault, which is the flag loadAd checks.
     */
    public void setDefaultAdEnabled(boolean defaultAdEnabled) {
        this.defaultAdEnabled = defaultAdEnabled;
    }

    /**
     * 广告请求超时时的回调处理
     */
    protected void onTimedOut() {
        // Setting timedOut makes later load, list, native and error callbacks return early until
        // startTimer or resetState clears it.
        timedOut = true;
        step = 3;
        if (request != null && request.getListener() != null) {
            AdLogUtil.LOG.w("onTimeOut");
            request.getListener().onTimeOut();
        }
    }

    /**
     * 广告展示时的回调
     */
    protected void onShown() {

    }

    /**
     * 广告原生信息回调处理
     */
    protected void onNativeInfoLoaded(List<TaNativeInfo> taNativeInfos) {

    }

    /**
     * 广告位类型
     */
    public abstract int getSeatType();

    /**
     * Exposes the shared callback so other components can report results into this loader's
     * lifecycle.
     */
    public AdCallback getAdCallback() {
        return adCallback;
    }
}
