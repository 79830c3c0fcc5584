package com.fennonia.candy

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.provider.Settings
import com.tornetra.cloudserver.CloudConfigServer
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.common.bean.TAdRequestBody
import com.tornetra.common.interfacz.TAdListener
import com.tornetra.mediation.ad.TInterstitialAd
import com.tornetra.mediation.ad.TVideoAd
import com.tornetra.mediation.config.CloudControlManager
import com.tornetra.mediation.config.TAdManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The app's ad wrappers over the mediation, with the cloud-config stand-in serving the code seats. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdMediationTest {

    companion object {
        private lateinit var server: CloudConfigServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = CloudConfigServer(File("stubs/com/tornetra/cloudserver/cloud_config.json"), 0)
            System.setProperty(CloudControlManager.URL_PROPERTY, server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty(CloudControlManager.URL_PROPERTY)
            server.stop()
        }
    }

    private class Recorder : TAdListener() {
        val events = mutableListOf<String>()
        override fun onLoad() { events += "load" }
        override fun onError(errorCode: TAdErrorCode?) { events += "error ${errorCode?.errorCode}" }
        override fun onShow() { events += "show" }
        override fun onClicked() { events += "click" }
        override fun onClosed() { events += "close" }
        override fun onRewarded() { events += "reward" }
    }

    private lateinit var activity: Activity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun body(listener: TAdListener) = TAdRequestBody.AdRequestBodyBuild().setAdListener(listener).build()

    @Before
    fun init() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // a device has one; the cloud-config request sends its hash
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        TAdManager.init(activity, TAdManager.AdConfigBuilder().setAppId("YOUR_TORNETRA_APP_ID").build())
        val deadline = System.currentTimeMillis() + 10_000
        while (CloudControlManager.getInstance().getCodeSeatJson(AdConfig.boostADId) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        idle()
    }

    @Test
    fun interstitialLoadsShowsClosesAndPreloadsAgain() {
        val wrapper = BaseInterstitialAd(activity, AdConfig.boostADId)
        idle()
        assertTrue(wrapper.loaded)
        var ready = 0
        wrapper.loadAd { ready++ }
        assertEquals(1, ready)
        wrapper.showAd()
        assertFalse(wrapper.loaded)
        idle()
        assertTrue(wrapper.loaded) // preloaded again

        // the preloaded ad is cached for the placement: another caller gets it at once and shows it
        val recorder = Recorder()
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
        val retries = BaseInterstitialAd::class.java.getDeclaredField("errorRetryCount").apply { isAccessible = true }
        assertEquals(4, retries.getInt(interstitial)) // the first load and three retries failed
        assertFalse(interstitial.loaded)
    }

    @Test
    fun showWithNothingCachedReportsNoAd() {
        val recorder = Recorder()
        val video = TVideoAd(activity, "YOUR_BOOST_VIDEO_AD_UNIT_ID")
        video.setRequestBody(body(recorder))
        video.show(activity)
        idle()
        assertEquals(listOf("error ${TAdErrorCode.NO_AD_OR_AD_IS_EXPIRED_CODE}"), recorder.events)
    }
}
