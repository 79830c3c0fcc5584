/*
 * Drives the app's interstitial and rewarded-video wrappers against the mediation SDK under
 * Robolectric, with a class rule serving the cloud config from a local file. Each test's init
 * builds an activity and blocks until the config holds the boost seat. tearDown calls settle, so
 * background work from one test cannot spill into the next. Load, show and close callbacks are
 * posted to the paused main looper, so every assertion about loaded state or recorded events
 * follows an idle call.
 */
package com.fennonia.candy

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.mediation.ad.TInterstitialAd
import com.tornetra.mediation.ad.TVideoAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's ad wrappers over the mediation, with the cloud-config stand-in serving the code seats. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdMediationTest {

    companion object {
        @ClassRule
        @JvmField
        val configServer = ConfigServerRule("cloud_config.json")
    }

    private lateinit var activity: Activity

    /**
     * Drains the queued messages of Robolectric's paused main looper; SDK callbacks posted there
     * run only when this is called.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun init() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        initMediation(activity, AdConfig.boostADId)
    }

    @After
    fun tearDown() = settle()

    @Test
    fun interstitialLoadsShowsClosesAndPreloadsAgain() {
        val wrapper = BaseInterstitialAd(activity, AdConfig.boostADId)
        idle()
        assertTrue(wrapper.loaded)
        var ready = 0
        // The wrapper is already loaded, so loadAd calls back at once; ready is 1 with no idle in
        // between.
        wrapper.loadAd { ready++ }
        assertEquals(1, ready)
        wrapper.showAd()
        assertFalse(wrapper.loaded)
        idle()
        assertTrue(wrapper.loaded) // preloaded again

        // the preloaded ad is cached for the placement: another caller gets it at once and shows it
        val recorder = Recorder()
        // A separate ad object on the same placement: it finds the ad the wrapper preloaded, so
        // load, show and close all come from that one cached ad.
        val ad = TInterstitialAd(activity, AdConfig.boostADId)
        ad.setRequestBody(body(recorder))
        ad.loadAd()
        ad.show(activity)
        idle()
        assertEquals(listOf("load", "show", "close"), recorder.events)
    }

    @Test
    fun videoShowsAndRewards() {
        var rewards = 0
        val wrapper = BaseVideoAd(activity, AdConfig.addTimeVideoADId) { rewards++ }
        idle()
        assertTrue(wrapper.loaded)
        wrapper.showAd()
        idle()
        assertEquals(1, rewards)
        assertTrue(wrapper.loaded)
    }

    @Test
    fun unknownAdUnitFailsAfterThreeRetries() {
        var failures = 0
        val video = BaseVideoAd(activity, "NO_SUCH_AD_UNIT") {}
        video.loadError { failures++ }
        val interstitial = BaseInterstitialAd(activity, "NO_SUCH_AD_UNIT")
        idle()
        assertEquals(1, failures)
        // The retry counter is private, so it is read through reflection.
        val retries = BaseInterstitialAd::class.java.getDeclaredField("errorRetryCount").apply { isAccessible = true }
        assertEquals(4, retries.getInt(interstitial)) // the first load and three retries failed
        assertFalse(interstitial.loaded)
    }

    @Test
    fun showWithNothingCachedReportsNoAd() {
        val recorder = Recorder()
        // Nothing has loaded this unit in this test, so show finds no cached ad and reports only
        // onError, with no load or show event.
        val video = TVideoAd(activity, "YOUR_BOOST_VIDEO_AD_UNIT_ID")
        video.setRequestBody(body(recorder))
        video.show(activity)
        idle()
        assertEquals(listOf("error ${TAdErrorCode.NO_AD_OR_AD_IS_EXPIRED_CODE}"), recorder.events)
    }
}
