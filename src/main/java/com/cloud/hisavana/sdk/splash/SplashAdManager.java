/*
 * Runs one splash ad inside a host container: it loads ads from a disk cache or the network,
 * prepares and shows the chosen ad's views, and reports progress to the listener held by the
 * current request. loadAd posts loadAdInternal to the main thread, which asks the
 * CachedSplashLoader for a cached ad and, when needed, starts a network load. That network load's
 * CacheLoadCallback downloads each ad image and its blurred background before storing the
 * successful ads on disk. Every result reaches the shared callback field, which keeps the first ad
 * in adBean and hands it to a SplashViewHolder to prepare; startShow then asks the holder to show
 * it. Once shown, the ad is removed from the disk list, and closing, timing out or failing fades
 * the container out and clears it.
 */
package com.cloud.hisavana.sdk.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cloud.hisavana.sdk.R;
import com.cloud.hisavana.sdk.api.config.AdsConfig;
import com.cloud.hisavana.sdk.api.listener.OnSkipListener;
import com.cloud.hisavana.sdk.api.listener.TaRequest;
import com.cloud.hisavana.sdk.api.view.AAdChoicesView;
import com.cloud.hisavana.sdk.common.callback.AdCallback;
import com.cloud.hisavana.sdk.common.constant.Constants;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.tornetra.sdk.common.util.BlurBgUtils;
import com.cloud.hisavana.sdk.common.util.ImageCompressUtil;
import com.cloud.hisavana.sdk.common.util.ImageDownloadHelper;
import com.cloud.hisavana.sdk.common.util.Preconditions;
import com.cloud.hisavana.sdk.common.widget.CountTimeView;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.hisavana.sdk.data.bean.response.DiskAdBean;
import com.cloud.tornetra.sdk.data.control.AdBodyPreferences;
import com.cloud.tornetra.sdk.data.control.AdxPreferencesHelper;
import com.cloud.hisavana.sdk.loader.CachedSplashLoader;
import com.transsion.core.pool.TranssionPoolManager;
import com.transsion.core.utils.NetUtil;
import com.transsion.json.Tson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SplashAdManager {
    public String sdkVersion;
    private SplashViewHolder viewHolder = null;
    private CountTimeView countTimeView;
    private ViewGroup container;
    private Context context;
    private OnSkipListener skipListener;
    /**
     * Static, so one value is shared by every manager; setAllowSkip and each network response
     * handled by CacheLoadCallback overwrite it, the latter from a stored config value.
     */
    public static boolean allowSkip = true;
    /**
     * Set when the loader handles a click; while true, the end of the countdown no longer reports
     * onTimeEnd.
     */
    protected boolean skipped;
    /**
     * Set by destroy so the countdown posted one second after display is not added to a container
     * that has already been cleared.
     */
    private boolean destroyed;
    /**
     * Disk key for the stored ad list; the loader, removeShownAdFromDisk and CacheLoadCallback all
     * use it, and setPlacementId replaces it.
     */
    protected String cacheKey = "";
    private CachedSplashLoader adProvider;
    /**
     * Starts as an empty built request so the listener checks work before setRequest is called;
     * setRequest may still set it to null, which is why every use checks it.
     */
    protected TaRequest request = new TaRequest.TaRequestBuild().build();
    /**
     * Id of the ad last shown; 0 means none has been shown, and removeShownAdFromDisk skips the
     * disk update in that case.
     */
    private int currentAdId = 0;
    /**
     * In default-ad mode the manager uses only the cache: no network request is made and shown ads
     * stay on disk.
     */
    private boolean isDefaultAd = false;

    /**
     * Whether the cache supplied an ad; each CacheLoadCallback keeps the value of its own load.
     * When the cache already supplied an ad, a later network result only refills the disk and is
     * not reported to the listener.
     */
    private Boolean isLoadAd;
    /**
     * Id sent with cache and network loads; loadAd sets it, and it is separate from cacheKey,
     * which setPlacementId changes.
     */
    private String placementId;
    /**
     * The ad being prepared or shown, taken as the first entry of the last list delivered to
     * onAdsLoaded.
     */
    protected AdsDTO adBean;

    /**
     * 开屏广告的回调
     */
    private AdCallback callback = new AdCallback() {

        // Receives ads from the cache loader or from CacheLoadCallback; a null or empty list is
        // ignored without any report, while a null first entry is reported as error 10002 and
        // nothing is prepared.
        @Override
        public void onAdsLoaded(List<AdsDTO> list) {
            if (list != null && list.size() > 0) {
                adBean = list.get(0);
                if (null == adBean) {
                    if (request != null && request.getListener() != null) {
                        AdLogUtil.LOG.d("onError,AdBean is null");
                        request.getListener().onError(new TaErrorCode(10002, "AdBean is empty"));
                    }
                    return;
                }
                // Only the first entry is used; for example, a list of three ads prepares the
                // first one and leaves the others on disk for later loads.
                startLoad();
            }
        }

        // Every failure, including the missing-network case from loadAdInternal, first clears the
        // container with a zero-length fade and then forwards the error.
        @Override
        public void onError(TaErrorCode adError) {
            fadeOutAndRemove(0);
            if (request != null && request.getListener() != null) {
                AdLogUtil.LOG.d("onError");
                request.getListener().onError(adError);
            }
        }

        @Override
        public void onAdLoaded() {
            if (request != null && request.getListener() != null) {
                AdLogUtil.LOG.d("TranSplash --> onAdLoaded");
                request.getListener().onAdLoaded();
            }
        }

        // Stamps the impression time on the ad, remembers its id for the disk cleanup below, and
        // forwards the show event.
        @Override
        public void onAdShow() {
            if (adBean != null) {
                adBean.imp_ts = System.currentTimeMillis();
            }

            if (adBean != null) {
                currentAdId = adBean.getId();
            }
            AdLogUtil.splashLog("当前获取到的广告数据 将要显示的id currentAdId=" + currentAdId);
            if (request != null && request.getListener() != null) {
                AdLogUtil.LOG.d("onAdShow");
                request.getListener().onAdShow();
            }

            // Default ads are kept on disk so they can be shown again.
            if (!isDefaultAd) {
                removeShownAdFromDisk(cacheKey);
            }
        }

        // Rewrites the list stored under the given key without the shown ad: for example, stored
        // ids 5, 7 and 9 with currentAdId 7 are saved back as 5 and 9. If no list is stored
        // nothing changes, and any parse or save failure is only logged.
        private void removeShownAdFromDisk(String mPlacementId) {
            AdLogUtil.splashLog("这条广告显示过了 将他从磁盘中清除 mPlacementId=" + mPlacementId + " currentAdId=" + currentAdId);

            if (currentAdId == 0) {
                AdLogUtil.splashLog("currentAdId==0 --> 说明没有显示广告 --> 直接返回");
                return;//没有请求到广告 --> 不走这里的删除逻辑
            }

            String json = AdBodyPreferences.getInstance().getString(mPlacementId, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    List<AdsDTO> list = new ArrayList<>();
                    DiskAdBean obj = Tson.fromJson(json, DiskAdBean.class);
                    if (obj != null && obj.list != null) {
                        List<AdsDTO> oldList = obj.list;
                        AdLogUtil.splashLog("现有的数据 条数 --> size=" + oldList.size());

                        for (AdsDTO adBody : oldList) {
                            // Drops every entry with the shown id, so duplicates of that id are
                            // removed as well.
                            if (adBody.id != currentAdId) {
                                list.add(adBody);
                            }
                        }

                        AdLogUtil.splashLog("将已经展现的数据 移除磁盘缓存 剩余 list=" + list.size());

                        if (CachedSplashLoader.SplashAdStore.cacheSplashList(mPlacementId, list, false)) {
                            AdLogUtil.splashLog("数据保存成功 --> 将检查过后的数据保存起来 --> 去除已经显示过的数据了 剩余 list=" + list.size());
                        } else {
                            AdLogUtil.splashLog("数据保存失败 --> ");
                        }
                    }
                } catch (Throwable e) {
                    AdLogUtil.LOG.e(Log.getStackTraceString(e));
                }
            }


        }

        // Lets the loader act on the click first; only a handled click marks the splash as skipped
        // and is reported as onAdClicked, otherwise the ad's links and the allowSkip value are
        // logged. Both branches read adBean, so an ad must already be set.
        @Override
        public void onAdClicked(DownUpPointBean downUpPointBean) {
            boolean clickHandled = adProvider.handleAdClick(container.getContext(), null, adBean, downUpPointBean);
            if (clickHandled) {
                skipped = true;
                if (request != null && request.getListener() != null) {
                    AdLogUtil.LOG.d("onAdClicked");
                    request.getListener().onAdClicked(downUpPointBean);
                }
            } else {
                AdLogUtil.LOG.d("splash is not skip//"
                        + " dpl="
                        + adBean.deepLinkUrl
                        + "landingPage="
                        + adBean.landingPageUrl
                        + "isAllow="
                        + allowSkip);
            }
        }

        // Close and timeout both fade the container out over 100 ms before emptying it.
        @Override
        public void onAdClosed() {
            fadeOutAndRemove(100);
        }

        @Override
        public void onTimeOut() {
            fadeOutAndRemove(100);
        }
    };


    // -------- 初始化 --------


    public SplashAdManager(Context context, ViewGroup container, String cacheKey) {
        // The loader is built for the cache key and reports through callback, so cache results
        // enter the same path as network results.
        this.container = container;
        this.context = context;
        this.cacheKey = cacheKey;
        sdkVersion = "1.2.2.1";
        adProvider = new CachedSplashLoader(cacheKey);
        adProvider.setListener(callback);
    }

    /**
     * Fades the container from fully visible to transparent over duration milliseconds and removes
     * all its children after the same delay, so the views vanish as the fade ends; with 0 both
     * happen at once.
     */
    private void fadeOutAndRemove(long duration) {
        //设置消失动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(duration);
        container.startAnimation(alphaAnimation);
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
            }
        }, duration);
    }

    /**
     * Calls callback.onBlurFinish once for every path. It is called at once when there are no
     * bytes, the url is empty or a blur file for the url already exists. Otherwise it is called
     * after a pool task has compressed the bytes and saved the blurred result.
     */
    private static void cacheBlurBg(final byte[] bytes, final String url,
                                    final BlurBgUtils.OnBlurFinishCallback callback) {
        if (bytes == null || TextUtils.isEmpty(url)) {
            callback.onBlurFinish();
            return;
        }
        if (BlurBgUtils.checkBlurBgExist(url)) {
            // already existed
            callback.onBlurFinish();

            AdLogUtil.LOG.d("ImageDownloadHelper blur bg exist for url = " + url);
            return;
        }
        TranssionPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap compressBitmap = ImageCompressUtil.compressBytesArray(bytes);
                    BlurBgUtils.saveBlurBgToFile(compressBitmap, url);
                    compressBitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();

                    AdLogUtil.LOG.d("ImageDownloadHelper save blur bg fail, e = " + e.toString());

                }
                // Runs even after a failed save, so the waiting ad is still counted and still
                // marked as downloaded.
                Preconditions.runOnMainThread(new Preconditions.Callback() {
                    @Override
                    public void onRun() {
                        callback.onBlurFinish();
                    }
                });
            }
        });
    }


    /**
     * A new holder replaces any previous one each time an ad arrives, and startShow does nothing
     * until one exists.
     */
    private void startLoad() {
        viewHolder = new SplashViewHolder(this);
        viewHolder.load(SplashViewHolder.LOAD_PREPARE);
    }

    private void loadAdInternal() {
        AdLogUtil.splashLog("------ 开始加载开屏广告了 ------ ");
        // Without network nothing is loaded, not even from the cache, and the error goes through
        // callback so the container is cleared as well.
        if (!NetUtil.checkNetworkState()) {
            if (callback != null) {
                AdLogUtil.splashLog("TranSplash --> loadAdInternal --> 当前没有网络 回调给媒体 --> NETWORK_ERROR");
                callback.onError(TaErrorCode.NETWORK_ERROR);
            }
            return;
        }

        // Loader results arrive through callback; the returned flag only tells whether the cache
        // had an ad.
        isLoadAd = adProvider.loadAd(placementId);
        AdLogUtil.splashLog("TranSplash --> loadAdInternal --> 先从本地获取 --> 是否获取到缓存数据=" + isLoadAd);

        // Default mode never goes to the network: a cache miss is reported as error 100 when a
        // listener exists, and a cache hit simply ends the load here.
        if (isDefaultAd) {
            if (request != null && request.getListener() != null) {
                if (!isLoadAd) {
                    request.getListener().onError(new TaErrorCode(100, "load default ad error"));
                    AdLogUtil.splashLog("TranSplash --> loadAdInternal --> 取打底广告结束 -------");
                    return;
                }
            }
        } else {
            // With more than one cached ad the cache alone is used; for example, two stored ads
            // skip the request, while zero or one ad still triggers a network load to refill the
            // disk.
            if (isLoadAd && adProvider.getAdListSize() > 1) { //如果本地缓存数据大于1条 --> 先不作处理 --> 直接从列表中展现一条广告出来就行
                AdLogUtil.splashLog("TranSplash --> loadAdInternal --> 如果本地缓存数据大于1条 --> 不发起网络请求");
                return;
            }
            AdLogUtil.splashLog("TranSplash --> loadAdInternal --> 如果本地缓存数据小于等于3条 --> 发起网络请求");

            AdLogUtil.splashLog("----- 开始网络请求 -------");
            // The callback keeps the cache result so that network results are only reported when
            // the cache supplied nothing.
            CacheLoadCallback loadCallback = new CacheLoadCallback(cacheKey, callback);
            loadCallback.isLoadAd = isLoadAd;
            // The request uses placementId while its results are stored under cacheKey.
            CachedSplashLoader.SplashAdStore.loadByNet(placementId, loadCallback, cacheKey);
        }
    }

    /**
     * Adds the ad badge at the bottom end corner; its id splash_ad is the anchor for the AdChoices
     * view, so it must be added first. The alignment rules take effect only when the container is
     * a RelativeLayout.
     */
    private void addLogoView() {
        ImageView splashAdLogo = new ImageView(context);
        splashAdLogo.setId(R.id.splash_ad);
        splashAdLogo.setImageResource(R.drawable.tornetra_ad_big);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(context.getResources().
                getDimensionPixelOffset(R.dimen.dimens_13), context.getResources().getDimensionPixelOffset(R.dimen.dimens_12));
        if (splashAdLogo.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            layoutParams.setMarginEnd(context.getResources().getDimensionPixelOffset(R.dimen.dimens_16));
        } else {
            layoutParams.setMarginStart(context.getResources().getDimensionPixelOffset(R.dimen.dimens_16));
        }
        layoutParams.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimens_16);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        container.addView(splashAdLogo, layoutParams);
    }

    /**
     * Marks the ad ready for AdChoices before asking the loader for the view, and adds the view
     * only if the loader returned one that is not yet in the container.
     */
    private void addAdChoicesView() {
        adBean.isACReady = true;
        AAdChoicesView aAdChoicesView = adProvider.getAdChoicesView(context, adBean);
        if (container.indexOfChild(aAdChoicesView) < 0 && null != aAdChoicesView) {
            RelativeLayout.LayoutParams params;
            if (null != aAdChoicesView.getLayoutParams()) {
                params = (RelativeLayout.LayoutParams) aAdChoicesView.getLayoutParams();
            } else {
                params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.height = context.getResources().getDimensionPixelOffset(R.dimen.dimens_12);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (aAdChoicesView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                params.addRule(RelativeLayout.START_OF, R.id.splash_ad);
            } else {
                params.addRule(RelativeLayout.END_OF, R.id.splash_ad);
            }
            params.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimens_16);
            container.addView(aAdChoicesView, params);
        }
    }


    /**
     * Builds the skip button with the ad's countdown length. Its end reports onTimeEnd unless a
     * handled click has set skipped. Tapping it stops the countdown and reports onClick.
     */
    private void addCountDownView() {
        countTimeView = new CountTimeView(context);
        countTimeView.setStartTime(adBean.getSplashCountTime());
        countTimeView.setCountDownTimerListener(new CountTimeView.CountDownTimerListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                if (null != skipListener && !skipped) {
                    skipListener.onTimeEnd();
                }
            }

            @Override
            public void onClick() {
                if (null != countTimeView) {
                    countTimeView.cancel();
                }
                if (null != skipListener) {
                    skipListener.onClick();
                }
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (countTimeView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            layoutParams.setMarginEnd(context.getResources().getDimensionPixelOffset(R.dimen.ad_mark_margin_start));
        } else {
            layoutParams.setMarginStart(context.getResources().getDimensionPixelOffset(R.dimen.ad_mark_margin_start));
        }
        layoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.ad_mark_margin_top);
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.ad_skip_view_width);
        layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.ad_skip_view_height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        container.addView(countTimeView, layoutParams);
    }


    // -------- 显示 --------

    public void startShow() {
        // Does nothing until onAdsLoaded has stored an ad and created viewHolder.
        if ((context == null) || (adBean == null) || (viewHolder == null)) {
            AdLogUtil.LOG.w("contex is null or mAdBean is null");
            return;
        }
        // Second stage after LOAD_PREPARE from startLoad.
        viewHolder.load(SplashViewHolder.LOAD_SHOW);

    }


    // -------- 以下都是监听相关的方法 --------
    public void setSkipListener(OnSkipListener skipListener) {
        this.skipListener = skipListener;
    }

    /**
     * Replaces the request whose listener receives every event; passing null silences them all.
     */
    public void setRequest(TaRequest request) {
        this.request = request;
    }

    /**
     * 加载广告
     */
    public void loadAd(String placementId) {
        // Stores the id at once and runs the load on the main thread, since a failure there fades
        // and clears the container views.
        this.placementId = placementId;
        Preconditions.runOnMainThread(new Preconditions.Callback() {
            @Override
            public void onRun() {
                loadAdInternal();
            }
        });

    }

    /**
     * 是否是兜底广告
     *
     * @param defaultAd true 兜底广告 false，普通广告
     */
    public void setDefaultAd(boolean defaultAd) {
        // Applies to both this manager and the loader; loadAdInternal reads the flag when it runs.
        isDefaultAd = defaultAd;
        adProvider.setDefaultAdMode(defaultAd);
    }

    public void destroy() {

        // Tears down on the main thread. Setting destroyed stops the delayed countdown, then the
        // holder and loader are destroyed, the countdown is cancelled and unhooked, and the
        // container is emptied.
        Preconditions.runOnMainThread(new Preconditions.Callback() {
            @Override
            public void onRun() {
                destroyed = true;
                if (viewHolder != null) {
                    viewHolder.destroy();
                }
                adProvider.destroy();
                if (countTimeView != null) {
                    countTimeView.cancel();
                    countTimeView.setCountDownTimerListener(null);
                    countTimeView = null;

                }
                container.removeAllViews();

                AdLogUtil.LOG.d("TranSplash --> destroy");
            }
        });
    }

    public void setPlacementId(String placementId) {
        // Changes only the disk key and the loader's id; the id used for loads stays the one given
        // to loadAd.
        this.cacheKey = placementId;
        adProvider.setPlacementId(placementId);
    }


    public void setAllowSkip(boolean isAllowSkip) {
        // Sets the static flag, so it affects every manager.
        allowSkip = isAllowSkip;
    }

    public Context getContext() {
        return context;
    }

    AdsDTO getAd() {
        return adBean;
    }

    AdCallback getCallback() {
        return callback;
    }

    /**
     * Attaches the holder's views in drawing order: the blurred background, the ad, the badge and
     * the AdChoices view, then the countdown one second later. Nothing is added unless both views
     * exist.
     */
    void showSplashViews() {
        ImageView bgImage = null;
        View adView = null;
        if (viewHolder != null) {
            adView = viewHolder.getAdView();
            bgImage = viewHolder.getBgView();
        }

        if ((null != adView) && (null != bgImage)) {
            FrameLayout.LayoutParams bg = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            //处理广告显示不出
            if (adView.getParent() != null) {
                // Android throws when adding a view that already has a parent, so both views are
                // detached from the ad view's old parent first.
                ViewGroup oldParent = (ViewGroup) adView.getParent();
                oldParent.removeView(adView);
                oldParent.removeView(bgImage);
            }
            //向当前的请求容器添加打码图
            container.addView(bgImage, bg);
            //向当前的请求容器添加广告页
            container.addView(adView, bg);
            //向当前的请求容器添加广告标示
            addLogoView();
            //向当前的请求容器添加AC标示
            addAdChoicesView();
            //向当前的请求容器添加计时器
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The countdown appears one second after the ad views, unless destroyed by then.
                    if (!destroyed) {
                        addCountDownView();
                    }
                }
            }, 1000);
        } else {
            AdLogUtil.splashLog("Splash view or bg view is null");
        }
    }

    public boolean isAdValid() {
        // AdsConfig judges the current ad, which is still null before any ad arrives.
        return AdsConfig.isAdValid(adBean);
    }

    public double getBidPrice() {
        if (adBean != null) {
            return adBean.getBidPrice();
        }
        // 0 when no ad has arrived yet.
        return 0;
    }

    /**
     * 网络请求回调：下载每条广告的开屏图片，全部处理完后将下载成功的数据缓存到本地
     */
    private static class CacheLoadCallback extends AdCallback {
        /**
         * Request id of the last non-null ad in the response, overwritten on each pass of the
         * loop.
         */
        String rid;
        /**
         * Held weakly so a slow download does not keep the manager's callback alive; if it has
         * been collected, ads are still stored but nothing is reported.
         */
        WeakReference<AdCallback> callbackRef;
        long startTime = System.currentTimeMillis();
        /**
         * Disk key for storing ads; the manager passes its cacheKey here.
         */
        String placementId;
        boolean isLoadAd;

        /**
         * Ads whose image work has not finished; set to the response size and lowered once per ad.
         */
        AtomicInteger pendingCount;
        /**
         * Ads whose image and blurred background both completed.
         */
        AtomicInteger cachedCount;

        CacheLoadCallback(String placementId, AdCallback callback) {
            this.placementId = placementId;
            callbackRef = new WeakReference<>(callback);
        }

        /**
         * Called once per ad from several callbacks; synchronized so that only the call that
         * brings pendingCount to zero sees the final tally. For example, with three ads (one null,
         * one stored, one failed) the count falls 3, 2, 1, 0, and the last call stores only the
         * stored ad, with cachedCount 1.
         */
        private synchronized void checkAllCached(List<AdsDTO> data) {
            int last = pendingCount.decrementAndGet();
            if (null == data) {
                return;
            }
            if (last == 0) {
                //全部图片都处理完了
                if (cachedCount.get() > 0) {
                    AdLogUtil.splashLog("doAdResponse() --> 至少一个成功了 imageList=" + cachedCount.get());
                    //代表有一条或多条成功了
                    List<AdsDTO> list = new ArrayList<>();
                    for (AdsDTO data1 : data) {
                        if (data1 != null) {
                            if (data1.getImageIsDownload()) {
                                list.add(data1);
                            }
                        }
                    }

                    AdLogUtil.splashLog("将成功下载的数据 搜索出来 --> 保存到本地 ");
                    boolean cacheBodySuccess = CachedSplashLoader.SplashAdStore.cacheSplashList(placementId, list, true);
                    // The listener is told only when the cache had supplied nothing; otherwise the
                    // fresh ads wait on disk for a later load.
                    if (cacheBodySuccess && !isLoadAd) {
                        if (callbackRef != null && callbackRef.get() != null) {
                            AdLogUtil.splashLog("doAdResponse() --> 数据缓存成功 并且之前没有获取到数据 isLoadAd=" + isLoadAd + "回调给媒体");
                            callbackRef.get().onAdsLoaded(list);
                        }
                    }

                    // Storing failed while the cache had supplied nothing, so the load ends as
                    // error 101.
                    if (callbackRef != null && callbackRef.get() != null && !cacheBodySuccess && !isLoadAd) {
                        AdLogUtil.splashLog("doAdResponse() --> cacheSplash 失败 --> 通知媒体");
                        callbackRef.get().onError(new TaErrorCode(101, "cacheSplash is false"));
                    }
                } else {
                    AdLogUtil.splashLog("doAdResponse() --> 都没有成功 errorAll");
                    if (callbackRef != null && callbackRef.get() != null && !isLoadAd) {
                        AdLogUtil.splashLog("doAdResponse() --> 图片缓存失败 并且 之前没有获取到数据 --> 交给媒体处理");
                        callbackRef.get().onError(new TaErrorCode(101, ""));
                    } else {
                        AdLogUtil.splashLog("doAdResponse() --> 数据缓存成功 图片缓存失败 --> 之前已经获取到缓存了 不做处理");
                    }
                }
            }
        }

        /**
         * Starts image work for every ad in the response and lets checkAllCached finish once all
         * have reported; an empty or null response does nothing. The counters are created before
         * the loop so that early callbacks already see them.
         */
        @Override
        public void onAdsLoaded(final List<AdsDTO> adBeans) {
            if (adBeans != null && adBeans.size() > 0) {
                pendingCount = new AtomicInteger(adBeans.size());
                cachedCount = new AtomicInteger();

                AdLogUtil.splashLog("网络请求 广告素材成功 --> adBeans.size()=" + adBeans.size());

                for (final AdsDTO adItem : adBeans) {
                    if (null == adItem) {
                        AdLogUtil.splashLog("adItem is null,terminate flow");
                        // A null entry counts as an ad whose image failed.
                        checkAllCached(adBeans);
                        continue;
                    }
                    AdLogUtil.splashLog("循环处理每一条素材 --> adItem=" + adItem.toString());
                    rid = adItem.rid;
                    AdLogUtil.splashLog("onAdResponse // dpl=" + adItem.deepLinkUrl + "ldp=" + adItem.landingPageUrl + "isAllow=" + allowSkip);
                    //开屏右后商业化点击是否可以跳出的控制
                    allowSkip = AdxPreferencesHelper.getInstance().getBoolean(Constants.Config.ALLOW_SKIP_OUT, Constants.Config.ALLOW_SKIP_OUT_DEFAULT);
                    //开屏图片进行缓存处理
                    final List<String> imageUrls = new ArrayList<>();
                    imageUrls.add(adItem.getAdImgUrl());

                    AdLogUtil.splashLog("相关逻辑都处理完成了 --> 开始异步下载图片 --> imageUrl=" + adItem.getAdImgUrl());
                    AdLogUtil.splashLog("adItem.id=" + adItem.getId());
                    // Each ad downloads its own single image; success goes on to the blur step
                    // before it is counted, while failure is counted at once.
                    ImageDownloadHelper.preCacheSplashImages(imageUrls, adItem, 2, new ImageDownloadHelper.ImageListener() {
                        @Override
                        public void onImagesCached(byte[] bytes) {
                            cacheBlurBg(bytes, imageUrls.get(0), new BlurBgUtils.OnBlurFinishCallback() {
                                @Override
                                public void onBlurFinish() {
                                    if (cachedCount != null) {
                                        AdLogUtil.splashLog("数据缓存成功 图片缓存成功 adItem.id=" + adItem.getId());

                                        // Marks the ad so checkAllCached keeps it when storing.
                                        adItem.imageIsDownload = true;
                                        cachedCount.incrementAndGet();
                                        checkAllCached(adBeans);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onImagesFailedToCache(TaErrorCode adError) {
                            if (adItem != null) {
                                AdLogUtil.splashLog("数据缓存成功 图片缓存失败 adItem.id=" + adItem.getId());
                                checkAllCached(adBeans);
                            }
                        }
                    });
                }
            }
        }

        /**
         * A network failure reaches the listener only when the cache supplied nothing.
         */
        @Override
        public void onError(TaErrorCode adError) {
            AdLogUtil.splashLog("TranSplash --> onError --> adError=" + adError.getErrorMessage());
            if (callbackRef != null && callbackRef.get() != null && !isLoadAd) {
                callbackRef.get().onError(adError);
                AdLogUtil.splashLog("缓存中没有获取到数据 --> 网络请求 --> 网络请求失败了 --> 回调给媒体处理");
            }
        }
    }

}
