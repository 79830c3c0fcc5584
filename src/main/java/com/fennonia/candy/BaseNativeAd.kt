/*
 * Wraps one mediation native slot that renders ads into a container supplied by the caller. loadAd
 * records the container and requests an ad; onLoad binds the first ad to native_ad_layout, appends
 * it to the last container given and preloads the next. The optional next callback runs on every
 * onLoad, even one with an empty or null list, and again once retries run out.
 */
package com.fennonia.candy

import android.content.Context
import android.view.ViewGroup
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.common.bean.TAdNativeInfo
import com.tornetra.common.bean.TAdRequestBody
import com.tornetra.common.interfacz.TAdListener
import com.tornetra.mediation.ad.TAdNativeView
import com.tornetra.mediation.ad.TNativeAd
import com.tornetra.mediation.ad.ViewBinder

class BaseNativeAd(val context: Context, adId: String, val next: (() -> Unit)? = null) : TAdListener() {

    private val tNativeAd: TNativeAd = TNativeAd(context, adId)

    private var adGroup: ViewGroup? = null
    private var errorRetryCount = 0

    init {
        tNativeAd.setRequestBody(TAdRequestBody.AdRequestBodyBuild()
            .setAdListener(this)
            .build())
        tNativeAd.preload()
    }

    /**
     * Each call replaces the stored container, so an ad that finishes loading after a later call
     * goes into the newer container.
     */
    fun loadAd(adGroup: ViewGroup) {
        this.adGroup = adGroup
        tNativeAd.loadAd()
        errorRetryCount = 0
    }

    override fun onLoad(nativeAds: MutableList<TAdNativeInfo>?) {
        next?.invoke()
        nativeAds?.firstOrNull()?.let { ad ->
            val view = TAdNativeView(context)
            val viewBinder = ViewBinder.Builder(R.layout.native_ad_layout)
                .titleId(R.id.ope_fill_title)
                .iconId(R.id.ope_fill_icon)
                .descriptionId(R.id.ope_fill_introduction)
                .mediaId(R.id.media_view)
                .adChoicesView(R.id.ad_choices)
                .contextMode(0)
                .build()
            tNativeAd.bindNativeView(view, ad, viewBinder)
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // addView appends, so a container that is passed twice ends up with two ad views.
            adGroup?.addView(view, params)
            tNativeAd.preload()
        }
    }

    /**
     * The first three errors each trigger a reload; the fourth error stops retrying and calls next
     * instead.
     */
    override fun onError(error: TAdErrorCode?) {
        errorRetryCount++
        if (errorRetryCount <= 3) {
            tNativeAd.loadAd()
        } else {
            next?.invoke()
        }
    }

    fun destroy() {
        tNativeAd.destroy()
    }

    fun preload() {
        tNativeAd.preload()
    }

    override fun onClicked() {
    }

    override fun onShow() {
    }

    override fun onClosed() {
    }
}
