/*
 * Wraps one mediation rewarded-video slot with the same cycle of preloading, loading and showing
 * as the interstitial wrapper, plus two callbacks: rewarded runs whenever the SDK reports a
 * reward, and the loadError handler runs once three reloads after errors have all failed.
 */
package com.fennonia.candy

import android.app.Activity
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.common.bean.TAdRequestBody
import com.tornetra.common.interfacz.TAdListener
import com.tornetra.mediation.ad.TVideoAd

class BaseVideoAd(val activity: Activity, adId: String, val rewarded: () -> Unit) : TAdListener() {

    private var tVideoAd: TVideoAd = TVideoAd(activity, adId)
    private var loadListener: (() -> Unit)? = null
    private var loadError: (() -> Unit)? = null
    private var errorRetryCount = 0
    var loaded = false

    init {
        tVideoAd.setRequestBody(TAdRequestBody.AdRequestBodyBuild()
            .setAdListener(this)
            .build())
        tVideoAd.preload()
    }

    /**
     * If an ad is already loaded, the listener runs at once and is cleared; otherwise it waits for
     * onLoad, which clears it after one call.
     */
    fun loadAd(loadListener: () -> Unit) {
        this.loadListener = loadListener
        if (loaded) {
            loadListener.invoke()
            this.loadListener = null
        } else {
            tVideoAd.loadAd()
        }
        errorRetryCount = 0
    }

    /**
     * Only stores the handler; it stays set across later loadAd calls and fires each time a run of
     * retries is used up.
     */
    fun loadError(loadError: () -> Unit) {
        this.loadError = loadError
    }

    fun showAd() {
        loaded = false
        tVideoAd.show(activity)
        tVideoAd.preload()
    }

    override fun onLoad() {
        super.onLoad()
        loaded = true
        loadListener?.invoke()
        loadListener = null
    }

    override fun onError(error: TAdErrorCode?) {
        errorRetryCount++
        if (errorRetryCount <= 3)
            tVideoAd.loadAd()
        else
            loadError?.invoke()
    }

    override fun onShow() {
    }

    override fun onRewarded() {
        super.onRewarded()
        rewarded.invoke()
    }

    override fun onClicked() {
    }

    override fun onClosed() {
    }

    fun destroy() {
        tVideoAd.destroy()
    }

    fun preload() {
        tVideoAd.preload()
    }
}
