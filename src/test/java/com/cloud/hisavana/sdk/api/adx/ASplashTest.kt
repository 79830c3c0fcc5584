/*
 * Robolectric tests for ASplash. Loading fills a per-placement splash cache in AdBodyPreferences,
 * and show takes one ad out of it and adds its views with a count-down. When the cache runs low,
 * it is refilled from the network. Each test gets a fresh AdServerStandIn whose base URL goes into
 * adx.server.url. The shared AdListener and OnSkipListener record callbacks as strings in events,
 * which the tests compare in order. Other tests cover destroy right after show, server errors and
 * bad ads, and dropping expired cached ads along with their blurred background files.
 */
package com.cloud.hisavana.sdk.api.adx

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import com.cloud.hisavana.sdk.R
import com.cloud.hisavana.sdk.api.listener.AdListener
import com.cloud.hisavana.sdk.api.listener.OnSkipListener
import com.cloud.hisavana.sdk.api.listener.TaRequest
import com.cloud.hisavana.sdk.api.view.AAdChoicesView
import com.cloud.hisavana.sdk.common.constant.TaErrorCode
import com.cloud.hisavana.sdk.common.widget.CountTimeView
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.cloud.hisavana.sdk.data.bean.response.DiskAdBean
import com.cloud.hisavana.sdk.server.AdServerStandIn
import com.cloud.tornetra.sdk.common.util.BlurBgUtils
import com.cloud.tornetra.sdk.data.control.AdBodyPreferences
import com.fennonia.candy.settle
import com.fennonia.candy.waitFor
import com.sun.net.httpserver.HttpServer
import com.transsion.json.Tson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ASplashTest {
    private val server = AdServerStandIn(File("stubs/com/cloud/hisavana/sdk/server/ads.json"))
    /**
     * Cleared at the start of every loadAndShow, so each assert sees only one cycle's callbacks.
     */
    private val events = mutableListOf<String>()
    private val request = TaRequest.TaRequestBuild().setListener(object : AdListener() {
        override fun onAdLoaded() { events += "loaded" }
        override fun onAdShow() { events += "show" }
        override fun onError(errorCode: TaErrorCode) { events += "error" }
    }).build()
    private val skip = object : OnSkipListener {
        override fun onClick() { events += "skip" }
        override fun onTimeEnd() { events += "end" }
    }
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
     * Unlike default ads, the splash cache key is the placement id itself, with no suffix.
     */
    private fun stored(key: String) = Tson.fromJson(AdBodyPreferences.getInstance().getString(key, null), DiskAdBean::class.java).list.map { it.id }

    /**
     * Runs a full load and show cycle; idle is how long the main looper advances after show.
     * Returns the splash's first child, which holds the ad views.
     */
    private fun loadAndShow(activity: Activity, key: String = "splash_9", idle: Long = 1000): ViewGroup {
        events.clear()
        val splash = ASplash(activity, key)
        activity.setContentView(splash)
        splash.setAdRequest(request)
        splash.setSkipListener(skip)
        splash.loadAd(key)
        waitFor { "loaded" in events }
        splash.show()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(idle))
        return splash.getChildAt(0) as ViewGroup
    }

    @Test
    fun splashIsCachedShownCountedDownAndRefilled() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var views = loadAndShow(activity)
        assertEquals(1, server.adRequests)
        // Loading downloads every ad's image and keeps one blurred background file per image URL.
        assertTrue((101..103).all { BlurBgUtils.checkBlurBgExist("$base/image/ad$it.png") })
        // bg, ad, logo, AdChoices, then the count-down; the shown ad leaves the cache
        assertEquals(5, views.childCount)
        assertTrue(views.findViewById<android.view.View>(R.id.splash_ad) != null && views.getChildAt(3) is AAdChoicesView)
        // The shown ad 101 is removed from the cache, leaving 102 and 103.
        assertEquals(listOf(102, 103), stored("splash_9"))
        // Advancing five seconds lets the count-down run out, which reports end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf("loaded", "show", "end"), events)

        // two cached: served from the cache, no request
        views = loadAndShow(activity)
        (views.getChildAt(4) as CountTimeView).performClick()
        assertEquals(listOf("loaded", "show", "skip"), events)
        assertEquals(1, server.adRequests)
        assertEquals(listOf(103), stored("splash_9"))

        // one left: served, and the network refills the cache
        loadAndShow(activity)
        waitFor { stored("splash_9").containsAll(listOf(101, 102)) }
        assertEquals(2, server.adRequests)
    }

    @Test
    fun destroyRightAfterShowAddsNoCountDown() {
        // With idle 0, destroy runs before the looper handles any work queued by show.
        val views = loadAndShow(Robolectric.buildActivity(Activity::class.java).setup().get(), "splash_d", 0)
        (views.parent as ASplash).destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        // Even after seven seconds nothing has been added back, and neither end nor skip arrived.
        assertEquals(0, views.childCount)
        assertEquals(listOf("loaded", "show"), events)
    }

    @Test
    fun errorWithoutMessageThenNullAndImagelessAdsEndTheLoads() {
        // A reply with code 1 and no message must still reach onError.
        var answer = """{"code": 1}"""
        // A separate server is used so that the answer can be changed between the two loads.
        val other = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        other.createContext("/") { ex -> answer.toByteArray().let { ex.sendResponseHeaders(200, it.size.toLong()); ex.responseBody.use { o -> o.write(it) } } }
        other.start()
        System.setProperty("adx.server.url", "http://127.0.0.1:${other.address.port}")
        val splash = ASplash(RuntimeEnvironment.getApplication(), "splash_n").apply { setAdRequest(request) }
        splash.loadAd("splash_n")
        waitFor { "error" in events }
        // The second answer holds a null entry, an ad with an empty image URL and one ad with a
        // real image, so only ad 2 is stored.
        answer = """{"code": 0, "data": {"cacheTime": 30, "ads": [null, {"id": 1, "adImgUrl": ""}, {"id": 2, "adImgUrl": "$base/image/ad2.png"}]}}"""
        splash.loadAd("splash_n")
        waitFor { "loaded" in events }
        assertEquals(listOf(2), stored("splash_n"))
        other.stop(0)
    }

    @Test
    fun expiredCachedAdsAreDroppedWithTheirBlurredFiles() {
        // fill_ts together with cacheTime decides expiry: fill_ts 0 is long past, while the others
        // were filled just now.
        fun ad(id: Int, fill: Long) = AdsDTO().apply { this.id = id; adImgUrl = "$base/image/ad$id.png"; cacheTime = 30; fill_ts = fill }
        AdBodyPreferences.getInstance().putString("splash_x", Tson.toJson(DiskAdBean().apply {
            list = listOf(ad(1, 0), ad(2, System.currentTimeMillis()), ad(3, System.currentTimeMillis()))
        }))
        // A blurred file for ad 1 is created by hand, so the test can check that it gets deleted.
        File(BlurBgUtils.getBlurBgFileName("$base/image/ad1.png")).apply { parentFile!!.mkdirs(); writeText("blur") }
        ASplash(org.robolectric.RuntimeEnvironment.getApplication(), "splash_x").loadAd("splash_x")
        // The expired ad is already gone without any waiting, and no request is made because two
        // valid ads remain.
        assertEquals(listOf(2, 3), stored("splash_x"))
        assertFalse(BlurBgUtils.checkBlurBgExist("$base/image/ad1.png"))
        assertEquals(0, server.adRequests)
    }
}
