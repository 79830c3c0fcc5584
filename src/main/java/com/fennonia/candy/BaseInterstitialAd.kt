/*
 * Wraps one mediation interstitial slot that registers itself as listener and preloads when built.
 * loadAd calls the given listener at once if an ad is already loaded, or else requests one and
 * waits for onLoad; showAd clears loaded, shows the ad and preloads the next.
 */
package com.fennonia.candy

import android.app.Activity
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.common.bean.TAdRequestBody
import com.tornetra.common.interfacz.TAdListener
import com.tornetra.mediation.ad.TInterstitialAd

class BaseInterstitialAd(val activity: Activity, adId: String) : TAdListener() {

    private var tInterstitialAd: TInterstitialAd = TInterstitialAd(activity, adId)
    private var loadListener: (() -> Unit)? = null
    private var errorRetryCount = 0
    var loaded = false

    init {
        tInterstitialAd.setRequestBody(TAdRequestBody.AdRequestBodyBuild()
            .setAdListener(this)
            .build())
        tInterstitialAd.preload()
    }

    /**
     * Resets the retry budget, so each request allows up to three reloads after errors; a waiting
     * listener fires on the next onLoad and is then dropped.
     */
    fun loadAd(loadListener: () -> Unit) {
        this.loadListener = loadListener
        errorRetryCount = 0
        if (loaded) {
            loadListener.invoke()
            this.loadListener = null
        } else {
            tInterstitialAd.loadAd()
        }
    }

    fun showAd() {
        loaded = false
        tInterstitialAd.show(activity)
        tInterstitialAd.preload()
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
            tInterstitialAd.loadAd()
    }

    override fun onShow() {
    }

    override fun onClicked() {
    }

    override fun onClosed() {
    }

    fun destroy() {
        tInterstitialAd.destroy()
    }

    fun preload() {
        tInterstitialAd.preload()
    }
}
