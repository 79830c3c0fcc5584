/*
 * Exercises the same wrappers and the mediation's ad views on seats whose network is ADX. Besides
 * the class-wide config server, each test starts its own AdServerStandIn and points the
 * adx.server.url property at it. The ADX side loads ads and images on its own threads, so tests
 * poll with waitFor instead of a single idle. init waits for the error seat's config. tearDown
 * settles background work before clearing the property and stopping the ad server. The tests cover
 * stored fallback ads, the interstitial page, native binding with show and click tracking,
 * banners, the splash count-down and error-code passthrough.
 */
package com.fennonia.candy

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.util.LruCache
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.cloud.hisavana.sdk.api.adx.ABannerView
import com.cloud.hisavana.sdk.api.adx.ASplash
import com.cloud.hisavana.sdk.common.widget.TranCircleImageView
import com.cloud.hisavana.sdk.server.AdServerStandIn
import com.cloud.tornetra.sdk.data.control.AdBodyPreferences
import com.cloud.hisavana.sdk.common.constant.TaErrorCode
import com.tornetra.common.toolbox.AdImageLoadHelper
import com.tornetra.common.view.TIconView
import com.tornetra.mediation.ad.TAdNativeView
import com.tornetra.mediation.ad.TBannerView
import com.tornetra.mediation.ad.TInterstitialAd
import com.tornetra.mediation.ad.TSplashAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/** The app's ad wrappers over the mediation with seats whose network is ADX: both stand-in servers run. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdxMediationTest {

    companion object {
        @ClassRule
        @JvmField
        val configServer = ConfigServerRule("cloud_config_adx.json")
    }

    private val adServer = AdServerStandIn(File("stubs/com/cloud/hisavana/sdk/server/ads.json"))
    private lateinit var activity: Activity

    @Before
    fun init() {
        // start(0) yields the address stored in the property; it is set before initMediation, so
        // the first ADX requests reach this server.
        System.setProperty("adx.server.url", adServer.start(0))
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        initMediation(activity, "ADX_ERROR_AD_ID")
    }

    @After
    fun tearDown() {
        // Settling first lets work still using the ad server finish before it stops and before the
        // property is cleared.
        settle()
        System.clearProperty("adx.server.url")
        adServer.stop()
    }

    @Test
    fun initStoresFallbackAdsForTheAdxSeats() {
        val pmids = listOf("adx_interstitial", "adx_native", "adx_banner", "adx_splash", "adx_error")
        // Each seat's fallback is stored under its pmid plus "_Default"; the test passes only once
        // all five are present.
        waitFor { pmids.all { AdBodyPreferences.getInstance().getString(it + "_Default", null) != null } }
    }

    @Test
    fun interstitialLoadsAndShowsTheAdxPage() {
        val wrapper = BaseInterstitialAd(activity, "ADX_INTERSTITIAL_AD_ID")
        waitFor { wrapper.loaded }
        wrapper.showAd()
        // showAd starts the ADX page as an activity, which Robolectric records rather than
        // running, so nextStartedActivity returns it.
        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertTrue(page.component!!.className.endsWith("PlatformAdHelper\$AdActivity"))
        waitFor { wrapper.loaded } // preloaded again
    }

    @Test
    fun nativeAdIsBoundThroughTheAdxHolder() {
        var next = 0
        val frame = FrameLayout(activity)
        activity.setContentView(frame)
        BaseNativeAd(activity, "ADX_NATIVE_AD_ID") { next++ }.loadAd(frame)
        waitFor { frame.childCount > 0 }
        val adView = frame.getChildAt(0) as TAdNativeView
        val icon = adView.findViewById<TIconView>(R.id.ope_fill_icon).iconView as TranCircleImageView
        val media = adView.findViewById<FrameLayout>(R.id.media_view).getChildAt(0) as ImageView
        waitFor { icon.drawable != null && media.drawable != null }
        // The cache field is static, so get(null) reads it through reflection.
        val imageCache = AdImageLoadHelper::class.java.getDeclaredField("cache").apply { isAccessible = true }.get(null)
        assertTrue((imageCache as LruCache<*, *>).size() > 0) // the image cache counts the bytes it holds
        // Advances the paused looper clock by 1.5 s so time-based work posted there can run; the
        // server must then log exactly one show hit for ad 101.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        waitFor { adServer.getTrackHits("/track/show/101") == 1 }
        // A click on the icon must produce one click hit and exactly one call of the wrapper's
        // callback.
        icon.performClick()
        waitFor { adServer.getTrackHits("/track/click/101") == 1 }
        assertEquals(1, next)
    }

    @Test
    fun bannerViewShowsAnAdxBanner() {
        val banner = TBannerView(activity)
        val recorder = Recorder()
        banner.setAdUnitId("ADX_BANNER_AD_UNIT_ID")
        banner.setRequestBody(body(recorder))
        banner.loadAd()
        // Waits for at least two events, then requires exactly load followed by show, so an error
        // or a third event fails.
        waitFor { recorder.events.size >= 2 }
        assertEquals(listOf("load", "show"), recorder.events)
        assertTrue(banner.getChildAt(0) is ABannerView)
    }

    @Test
    fun splashStarterShowsAnAdxSplashUntilItsCountDownEnds() {
        val recorder = Recorder()
        val splash = TSplashAd(activity, "ADX_SPLASH_AD_UNIT_ID")
        splash.setRequestBody(body(recorder))
        splash.loadAd()
        waitFor { "load" in recorder.events }
        splash.show(activity)
        waitFor { "show" in recorder.events }
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The splash is added as the topmost child of the activity's content view.
        assertTrue(content.getChildAt(content.childCount - 1) is ASplash)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)) // the skip count-down shows after 1 s, then counts 5
        assertEquals(listOf("load", "show", "close"), recorder.events)
        // Once closed, no ASplash may remain in the content view.
        assertTrue((0 until content.childCount).none { content.getChildAt(it) is ASplash })
    }

    @Test
    fun adxErrorReachesTheAppAsTAdErrorCode() {
        // With maxAds at 0 the server returns no ad; the app listener must see the ADX
        // empty-response code unchanged.
        adServer.maxAds = 0
        val recorder = Recorder()
        val ad = TInterstitialAd(activity, "ADX_ERROR_AD_ID")
        ad.setRequestBody(body(recorder))
        ad.loadAd()
        waitFor { recorder.events.isNotEmpty() }
        assertEquals(listOf("error ${TaErrorCode.RESPONSE_AD_IS_EMPTY.errorCode}"), recorder.events)
    }
}
