/*
 * Base for native executors that may return several ads from one load. loadAd empties mNatives
 * before initNative, so the results of a previous load never mix with new ones. Each ad is
 * screened with filter, and adLoaded(list) hands the listener its own copy of the list. post lets
 * a subclass run work on a given handler or inline.
 */
package com.tornetra.common.base;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.tornetra.common.bean.AdNativeInfo;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.interfacz.TAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A native executor: initNative() loads up to mAdCount ads, which pass filter() into mNatives.
 */
public abstract class BaseNative extends BaseAd {
    protected int mAdCount;
    protected int mAdt;
    /**
     * Cleared at the start of every loadAd.
     */
    protected List<TAdNativeInfo> mNatives = new ArrayList<>();

    public BaseNative(Context context, Network network, int adCount) {
        super(context, network);
        mAdCount = adCount;
        // Falls back to 1 when no network is given, while BaseAd.getAdType returns 0 in the same
        // case.
        mAdt = network != null ? network.getAdt() : 1;
    }

    protected abstract void initNative();

    protected abstract void onNativeAdStartLoad();

    public abstract void unregisterView(AdNativeInfo adNativeInfo);

    public abstract void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdNativeInfo adNativeInfo);

    public abstract void setChoicesPosition(int choicesPosition);

    protected abstract boolean isNativeBanner();

    @Override
    public void loadAd() {
        mNatives.clear();
        initNative();
    }

    public void setAdCount(int adCount) {
        mAdCount = adCount;
    }

    /**
     * Runs the task on the handler, or here when there is none.
     */
    protected void post(Handler handler, Runnable task) {
        if (handler != null) {
            // Queued on the handler's thread, so the caller returns before the task runs; without
            // a handler the task runs synchronously on the calling thread.
            handler.post(task);
        } else {
            task.run();
        }
    }

    /**
     * 0 keeps the ad; otherwise the error code it is dropped for.
     */
    protected int filter(TAdNativeInfo info) {
        // A missing info or wrapper is a filter error. A wrapper that is present but whose
        // isMaterielValid is false yields MATERIEL_ERROR_CODE instead.
        if (info == null || info.getNativeAdWrapper() == null) {
            return TAdErrorCode.AD_FILTER_ERROR_CODE;
        }
        return info.getNativeAdWrapper().isMaterielValid() ? 0 : TAdErrorCode.MATERIEL_ERROR_CODE;
    }

    protected void adLoaded(List<TAdNativeInfo> natives) {
        TAdListener listener = getAdListener();
        if (listener != null) {
            // A copy, so the listener can keep or change its list without touching mNatives, which
            // the next loadAd clears.
            listener.onLoad(new ArrayList<>(natives));
        }
    }

    protected void logTriggerShow(AdNativeInfo adNativeInfo) {
        AdLogUtil.Log().d("BaseNative", "native ad shown, id:" + (adNativeInfo != null ? adNativeInfo.getAdId() : null));
    }
}
