/*
 * Tracks one ad and its view until an impression fires. registerView stores a weak view reference
 * and the listener, then adds the session to ImpressionRegistry. triggerImpression waits for the
 * timer, then calls the listener and sends show tracking URLs for AdsDTO ads. release clears the
 * view, cancels the timer and unregisters the session. The defaults require 50 percent visibility
 * for 1000 ms.
 */
package com.cloud.hisavana.sdk.common.measure;

import android.view.View;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.hisavana.sdk.common.tracking.UrlTracker;
import com.cloud.hisavana.sdk.common.tracking.TrackerFactory;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

import java.lang.ref.WeakReference;

/**
 * 监听单个视图的可见性, 达到可见性要求, 发送可见性事件, 以及show上报
 */
public class ImpressionSession<T> {
    protected ImpressionListener<T> listener;
    // 是否已经曝光
    private boolean impressionSent = false;
    private boolean enabled = true;
    private ImpressionTimer timer = null;

    protected ViewabilityConfig config;
    /**
     * Weak, so the session does not keep a detached view alive; getView returns null once the view
     * is collected or released.
     */
    private WeakReference<View> viewRef;

    private T ad;

    public ImpressionSession(T ad) {
        this.config = new ViewabilityConfig();
        this.config.durationMillis = 1000;
        this.config.minPercent = 50f;
        // With minArea at zero and minPercent positive, ViewVisibilityChecker.create picks the
        // percentage checker.
        this.config.minArea = 0;
        this.ad = ad;
        this.timer = new ImpressionTimer(this);
    }

    public void registerView(View view, ImpressionListener<T> listener) {
        AdLogUtil.measureLog("MeasureSession registerView,isImpression = " + impressionSent);
        // Once an impression has been sent, later registrations are ignored and the session is not
        // added to the registry again.
        if (!this.impressionSent) {
            this.viewRef = new WeakReference<>(view);
            this.listener = listener;
            ImpressionRegistry.getInstance().register(this);
        }
    }

    public void setEnabled(boolean isEnable) {
        enabled = isEnable;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    protected boolean matchesAd(T ad) {
        // Reference identity, not equals, decides the match.
        return this.ad == ad;
    }

    protected View getView() {
        return this.viewRef != null ? this.viewRef.get() : null;
    }

    public void release() {
        if (this.viewRef != null) {
            this.viewRef.clear();
        }

        if (this.timer != null) {
            this.timer.cancel();
        }
        ImpressionRegistry.getInstance().unregister(this);
    }

    /**
     * 计时满足要求时, 触发曝光回调并上报show
     */
    protected void triggerImpression() {
        if (!timer.isReady()) {
            return;
        }
        // Without a listener nothing is reported and impressionSent stays false.
        if (this.listener != null) {
            listener.onImpression(ad);
            this.impressionSent = true;
            AdLogUtil.measureLog("trigger the impression event  mIsImpression = true;");
            if (ad instanceof AdsDTO) {
                UrlTracker.track((((AdsDTO) ad).showTrackingUrls), TrackerFactory.create());
            }
        }
    }

    protected T getAd() {
        return ad;
    }

    public interface ImpressionListener<T> {
        void onImpression(T ad);
    }
}
