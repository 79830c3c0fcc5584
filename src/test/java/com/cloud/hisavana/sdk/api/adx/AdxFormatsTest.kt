/*
 * Robolectric tests for the banner, interstitial and native formats against AdServerStandIn. Each
 * runs through a shared AdListener that logs callbacks into events and keeps the native ads it
 * receives and the last error. Loads run in the background, so tests poll with waitFor before
 * acting on the result. Clicks are checked through the activity the application was asked to start
 * and through the tracking hits the server counts. The last tests cover fallback ads read from
 * AdBodyPreferences and errors for a reply with another pmid or with no ads.
 */
package com.cloud.hisavana.sdk.api.adx

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import com.cloud.hisavana.sdk.api.listener.AdListener
import com.cloud.hisavana.sdk.api.listener.TaRequest
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo
import com.cloud.hisavana.sdk.common.constant.TaErrorCode
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.cloud.hisavana.sdk.data.bean.response.DiskAdBean
import com.cloud.hisavana.sdk.server.AdServerStandIn
import com.cloud.tornetra.sdk.data.control.AdBodyPreferences
import com.fennonia.candy.settle
import com.fennonia.candy.waitFor
import com.transsion.json.Tson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdxFormatsTest {
    private val server = AdServerStandIn(File("stubs/com/cloud/hisavana/sdk/server/ads.json"))
    private val events = mutableListOf<String>()
    private var natives: List<TaNativeInfo> = emptyList()
    private var error: TaErrorCode? = null
    private val request = TaRequest.TaRequestBuild().setListener(object : AdListener() {
        override fun onAdLoaded() { events += "loaded" }
        // Native loads report through this list overload, which also counts as loaded.
        override fun onAdLoaded(adInfoList: List<TaNativeInfo>) { natives = adInfoList; events += "loaded" }
        override fun onAdShow() { events += "show" }
        override fun onAdClicked(downUpPointBean: DownUpPointBean?) { events += "click" }
        override fun onAdClosed() { events += "close" }
        override fun onError(errorCode: TaErrorCode) { error = errorCode; events += "error" }
    }).build()
    private val app: Application = RuntimeEnvironment.getApplication()

    private lateinit var base: String

    @Before
    fun setUp() {
        base = server.start(0)
        System.setProperty("adx.server.url", base)
    }

    @After
    fun tearDown() {
        settle()
        server.stop()
        System.clearProperty("adx.server.url")
    }

    /**
     * Gives the URI of the last started activity, or the string "null" when none was started.
     */
    private fun landingPage() = shadowOf(app).nextStartedActivity?.data.toString()

    @Test
    fun bannerLoadsShowsAndOpensLandingPageOnClick() {
        val banner = ABannerView(app, Robolectric.buildAttributeSet().addAttribute(com.cloud.hisavana.sdk.R.attr.placementId, "banner_1").build())
        banner.setAdRequest(request)
        banner.loadAd("banner_1")
        waitFor { "loaded" in events }
        banner.show()
        waitFor { "show" in events }
        // The banner shows its ad as an ImageView in its first child, and the drawable is set once
        // the image has loaded.
        val image = banner.getChildAt(0) as ImageView
        assertTrue(image.drawable != null)
        image.performClick()
        assertEquals(listOf("loaded", "show", "click"), events)
        // Ad 101 comes first in ads.json, and clicking it opens its landing URL on the server.
        assertEquals("$base/landing/101", landingPage())
        banner.destroy()
    }

    @Test
    fun interstitialLoadsShowsFullScreenAndCloses() {
        val interstitial = AInterstitial("inter_1")
        interstitial.setAdRequest(request)
        interstitial.loadAd("inter_1")
        waitFor { interstitial.isLoaded }
        // bidPrice must exactly equal the price in the server's answer.
        assertEquals(0.8, interstitial.bidPrice, 0.0)
        assertTrue(interstitial.isAdValid)
        interstitial.show()
        // show starts a full-screen activity, and the test builds that activity from the captured
        // intent to drive it.
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        // Clicking the second child of the page's root layout closes the ad.
        page.get().findViewById<ViewGroup>(android.R.id.content).let { (it.getChildAt(0) as ViewGroup).getChildAt(1).performClick() }
        page.destroy()
        assertEquals(listOf("loaded", "show", "close"), events)
    }

    @Test
    fun nativeAdsTrackImpressionOnceAndClicks() {
        val native = ANative("native_1")
        native.setAdRequest(request)
        native.setAdCount(2)
        native.loadAd("native_1")
        waitFor { natives.isNotEmpty() }
        assertEquals(2, natives.size)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        val button = View(activity)
        container.addView(button, 100, 100)
        activity.setContentView(container, ViewGroup.LayoutParams(200, 200))
        native.registerViews(container, listOf(button), natives[0])
        // The looper is advanced before and after the impression, and the show track must still be
        // hit only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        waitFor { server.getTrackHits("/track/show/101") == 1 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        button.performClick()
        waitFor { server.getTrackHits("/track/click/101") == 1 }
        assertEquals(1, server.getTrackHits("/track/show/101"))
        assertEquals(listOf("loaded", "show", "click"), events)
        // The second ad was never registered; downloadMedia fetches its main image and icon on
        // demand.
        native.downloadMedia(natives[1])
        waitFor { natives[1].image.isCached && natives[1].iconImage.isCached }
        waitFor { native.getAdChoicesView(activity, natives[1]) != null }
        native.destroy()
    }

    @Test
    fun fallbackAdsAreServedWithDefaultAdSet() {
        val ad = AdsDTO().apply {
            // An expiry far in the future and one show left make the stored ad valid.
            id = 7; codeSeatType = 1; defaultAdShowCount = 1; defaultAdExpirationTime = "2999-01-01 00:00:00 000 +0000"
            adImgUrl = "http://127.0.0.1/none"
            nativeBean = AdsDTO.NativeBean().apply { mainImages = listOf(AdsDTO.ImageBean().apply { url = "http://x/a.png" }) }
        }
        AdBodyPreferences.getInstance().putString("native_2_Default", Tson.toJson(DiskAdBean().apply { list = listOf(ad) }))
        val native = ANative("native_2")
        native.setAdRequest(request)
        // With setDefaultAd(true), the native load may use the native_2_Default entry.
        native.setDefaultAd(true)
        native.loadAd("native_2")
        waitFor { natives.isNotEmpty() }
        // No request reached the server, so the ad came from storage.
        assertEquals(0, server.adRequests)
    }

    @Test
    fun otherPmidOrEmptyAnswerEndsInError() {
        // The server answers with another pmid, which the load rejects with
        // RESPONSE_PMID_DIFFERENT_ERROR.
        server.answerPmid = "someone_else"
        ANative("native_1").apply { setAdRequest(request); loadAd("native_1") }
        waitFor { error != null }
        assertEquals(TaErrorCode.RESPONSE_PMID_DIFFERENT_ERROR.errorCode, error!!.errorCode)
        server.answerPmid = null
        // Setting maxAds to 0 makes the answer carry no ads.
        server.maxAds = 0
        error = null
        AInterstitial("inter_1").apply { setAdRequest(request); loadAd("inter_1") }
        waitFor { error != null }
        assertEquals(TaErrorCode.RESPONSE_AD_IS_EMPTY.errorCode, error!!.errorCode)
    }
}
