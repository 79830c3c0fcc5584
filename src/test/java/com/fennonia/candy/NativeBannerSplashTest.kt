/*
 * Exercises the mediation's native, banner and splash ads against the config server of
 * ConfigServerRule, which runs once for the whole class. Each test builds a bare Activity and
 * initialises the mediation with the splash unit. It then starts loads and uses waitFor until an
 * ad view appears or a Recorder set into the request body has events. tearDown calls settle after
 * every test.
 */
package com.fennonia.candy

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.common.view.TIconView
import com.tornetra.mediation.ad.TAdNativeView
import com.tornetra.mediation.ad.TBannerView
import com.tornetra.mediation.ad.TSplashAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Native ads bound into the app's layout, the banner view and the splash, over the mediation with the cloud-config stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeBannerSplashTest {

    companion object {
        /**
         * A class rule, so the config server starts once around all tests of the class rather than
         * once per test.
         */
        @ClassRule
        @JvmField
        val configServer = ConfigServerRule("cloud_config.json")
    }

    private lateinit var activity: Activity

    @Before
    fun init() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Runs before every test, so each load goes through an initialised mediation.
        initMediation(activity, "YOUR_SPLASH_AD_UNIT_ID")
    }

    @After
    fun tearDown() = settle()

    @Test
    fun nativeAdIsBoundIntoTheBindersLayout() {
        // Counts calls of the lambda given to BaseNativeAd; after one successful load and a pause,
        // exactly one call is expected.
        var next = 0
        val frame = FrameLayout(activity)
        BaseNativeAd(activity, AdConfig.connectSuccessNativeAdId) { next++ }.loadAd(frame)
        // The ad view is added to the frame asynchronously, so the checks start only once the
        // frame has a child.
        waitFor { frame.childCount > 0 }
        val adView = frame.getChildAt(0) as TAdNativeView
        assertTrue(adView.getChildAt(0) is NativeAdView)
        assertEquals("Ad", adView.findViewById<TextView>(R.id.ope_fill_title).text)
        assertEquals("Ad unit admob-native-your_connect_success_native_ad_id", adView.findViewById<TextView>(R.id.ope_fill_introduction).text)
        assertNotNull((adView.findViewById<TIconView>(R.id.ope_fill_icon).iconView as ImageView).drawable)
        assertNotNull(adView.findViewById<View>(R.id.media_view))
        repeat(5) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } // the next ad, preloaded, waits in the cache
        assertEquals(1, frame.childCount)
        assertEquals(1, next)
    }

    @Test
    fun bannerViewFromTheLayoutShowsItsBanner() {
        // Inflated from activity_home without a parent, so the banner is tested with the
        // attributes that layout declares.
        val banner = LayoutInflater.from(activity).inflate(R.layout.activity_home, null).findViewById<TBannerView>(R.id.banner_adview)
        val recorder = Recorder()
        banner.setAdSize(3)
        banner.setAdUnitId("YOUR_BANNER_AD_UNIT_ID")
        banner.setRequestBody(body(recorder))
        banner.loadAd()
        // Waits for the first event only; the list check below then catches any extra event
        // recorded by that point.
        waitFor { recorder.events.isNotEmpty() }
        assertEquals(listOf("load"), recorder.events)
        assertEquals(View.VISIBLE, (banner.getChildAt(0) as AdView).visibility)
    }

    @Test
    fun splashLoadsShowsAndIsDismissed() {
        val recorder = Recorder()
        val splash = TSplashAd(activity, "YOUR_SPLASH_AD_UNIT_ID")
        splash.setRequestBody(body(recorder))
        splash.loadAd()
        waitFor { recorder.events.isNotEmpty() }
        splash.show(activity)
        // show and close both arrive without a tap, so the test waits for three events in all.
        waitFor { recorder.events.size >= 3 }
        assertEquals(listOf("load", "show", "close"), recorder.events)
    }

    @Test
    fun adUnitsMissingFromTheConfigEndInError() {
        var next = 0
        BaseNativeAd(activity, "NO_SUCH_AD_UNIT") { next++ } // the load and three retries fail
        val banner = TBannerView(activity)
        val bannerEvents = Recorder()
        banner.setAdUnitId("NO_SUCH_AD_UNIT")
        banner.setRequestBody(body(bannerEvents))
        banner.loadAd()
        val splash = TSplashAd(activity, "NO_SUCH_AD_UNIT")
        val splashEvents = Recorder()
        splash.setRequestBody(body(splashEvents))
        splash.loadAd()
        // Waits on the native ad's callback, started first; the banner and splash errors are then
        // expected to be recorded too.
        waitFor { next > 0 }
        // Banner and splash each report one event, the slot-not-exist error code.
        val error = listOf("error ${TAdErrorCode.SLOT_NOT_EXIST_CODE}")
        assertEquals(error, bannerEvents.events)
        assertEquals(error, splashEvents.events)
        assertEquals(1, next)
        // A failed banner adds no child view.
        assertEquals(0, banner.childCount)
    }
}
