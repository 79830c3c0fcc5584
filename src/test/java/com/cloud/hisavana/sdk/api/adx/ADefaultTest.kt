/*
 * Robolectric tests for default ads. ADefault and AdxDefaultLoader fetch ads from AdServerStandIn
 * and store them in AdBodyPreferences under pmid + "_Default". AdxDefaultLoader.getDefaultAds then
 * serves them and counts down their shows. Each test points the SDK at its server through the
 * adx.server.url system property; tearDown clears the property and resets the app mode, since both
 * are process-wide and would reach later tests. Other tests cover dropping expired or used-up ads,
 * failed loads, the device's Wi-Fi IP and the choice of server URL.
 */
package com.cloud.hisavana.sdk.api.adx

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import com.cloud.hisavana.sdk.api.config.SspAd
import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.cloud.hisavana.sdk.data.bean.response.DiskAdBean
import com.cloud.hisavana.sdk.loader.adx.AdxDefaultLoader
import com.cloud.hisavana.sdk.server.AdServerStandIn
import com.cloud.tornetra.sdk.common.util.DeviceUtil
import com.cloud.tornetra.sdk.config.AdxServerConfig
import com.cloud.tornetra.sdk.data.control.AdBodyPreferences
import com.fennonia.candy.settle
import com.fennonia.candy.waitFor
import com.transsion.json.Tson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import java.io.File
import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ADefaultTest {
    /**
     * start returns the base URL that tests put into adx.server.url.
     */
    private val server = AdServerStandIn(File("stubs/com/cloud/hisavana/sdk/server/ads.json"))

    @After
    fun tearDown() {
        settle()
        System.clearProperty("adx.server.url")
        AdxServerConfig.setAppMode(AdxServerConfig.RELEASE)
    }

    private fun imp(pmid: String, adt: Int) = AdxImpBean().apply { this.pmid = pmid; this.adt = adt }

    /**
     * Reads the stored DiskAdBean's list back for pmid, or null when nothing is stored under pmid
     * + "_Default".
     */
    private fun stored(pmid: String): List<AdsDTO>? =
        AdBodyPreferences.getInstance().getString(pmid + "_Default", null)?.let { Tson.fromJson(it, DiskAdBean::class.java).list }

    @Test
    fun loadDefaultStoresAdsWithImagesThenServesThemOnePerCall() {
        System.setProperty("adx.server.url", server.start(0))
        ADefault().loadDefault(listOf(imp("splash_1", 4), imp("native_1", 1)))
        // Loading runs in the background, so the test polls until both placements have been
        // written.
        waitFor { stored("splash_1") != null && stored("native_1") != null }
        for (pmid in listOf("splash_1", "native_1")) {
            val ads = stored(pmid)!!
            assertEquals(listOf(101, 102, 103), ads.map { it.id })
            assertTrue(ads.all { it.imageIsDownload && it.isDefaultAd == 1 && it.codeSeatId == pmid })
        }
        assertEquals(2, server.adRequests)
        // At least six image fetches means one image for each of the three ads in each of the two
        // placements.
        assertTrue(server.imageRequests >= 6)

        // enough valid ads stored: no new request
        ADefault().loadDefault(listOf(imp("splash_1", 4)))
        shadowOf(Looper.getMainLooper()).idle()
        // The request count stays at 2, which shows that the stored ads were judged sufficient.
        assertEquals(2, server.adRequests)

        // one ad per call, each call uses up one show
        assertEquals(101, AdxDefaultLoader.getDefaultAds("splash_1", true).single().id)
        assertEquals(102, AdxDefaultLoader.getDefaultAds("splash_1", true).single().id)
        assertEquals(listOf(1, 1, 1), stored("splash_1")!!.map { it.defaultAdShowCount })
        server.stop()
    }

    @Test
    fun expiredAdsAndAdsWithoutShowsAreDropped() {
        // Expiry times are written in this pattern, with milliseconds and a zone offset.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS Z")
        fun ad(id: Int, expiresIn: Long, shows: Int) = AdsDTO().apply {
            this.id = id
            defaultAdExpirationTime = format.format(Date(System.currentTimeMillis() + expiresIn))
            defaultAdShowCount = shows
        }
        // Ad 1 expired a second ago, ad 2 has no shows left, and ad 3 is valid with one show, so
        // only 3 survives.
        val bean = DiskAdBean().apply { list = listOf(ad(1, -1000, 3), ad(2, 60000, 0), ad(3, 60000, 1)) }
        AdBodyPreferences.getInstance().putString("p_Default", Tson.toJson(bean))
        // With false no show is spent, yet the dropped ads are also removed from storage, as the
        // next assert checks.
        assertEquals(listOf(3), AdxDefaultLoader.getDefaultAds("p", false).map { it.id })
        assertEquals(listOf(3), stored("p")!!.map { it.id })
        // its last show is used up: nothing is left
        assertEquals(3, AdxDefaultLoader.getDefaultAds("p", true).single().id)
        // Once its single show is spent, ad 3 is removed, so the next call returns an empty list.
        assertTrue(AdxDefaultLoader.getDefaultAds("p", true).isEmpty())
    }

    @Test
    fun serverDownStoresNothing() {
        System.setProperty("adx.server.url", server.start(0))
        // The server is stopped before loading, so every request fails.
        server.stop()
        // one with no listener fails quietly too
        AdxDefaultLoader(imp("native_1", 1)).loadDefaultAd()
        var completed = false
        val loader = AdxDefaultLoader(imp("splash_1", 4))
        loader.setListener { completed = true }
        loader.loadDefaultAd()
        // The listener fires on failure too, and that is what the test waits for.
        waitFor { completed }
        assertNull(stored("splash_1"))
    }

    @Test
    fun adsWithoutImageOrWithFailedImageAreNotStoredAndTheLoadFails() {
        val ads = File.createTempFile("ads", ".json").apply { deleteOnExit() }
        // Ad 1 has an empty image URL and ad 2 points at an image the server does not have, so
        // neither image can be downloaded.
        ads.writeText("""{"cacheTime": 30, "ads": [{"id": 1, "adImgUrl": "", "defaultAdShowCount": 1},
            {"id": 2, "adImgUrl": "http://{host}/none.png", "defaultAdShowCount": 1}]}""")
        val other = AdServerStandIn(ads)
        System.setProperty("adx.server.url", other.start(0))
        var result: Boolean? = null
        AdxDefaultLoader(imp("splash_2", 4)).apply { setListener { result = it } }.loadDefaultAd()
        waitFor { result != null }
        // The listener receives false, and nothing is written when no ad got its image.
        assertEquals(false, result)
        assertNull(stored("splash_2"))
        other.stop()
    }

    @Test
    fun wifiOnlyDeviceGivesItsWifiIp() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).apply {
            // With no mobile network and only Wi-Fi connected, getIp has to take the address from
            // WifiManager's connection info.
            setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null)
            setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        }
        val wifi = ShadowWifiInfo.newInstance().also { shadowOf(it).setInetAddress(InetAddress.getByName("192.168.1.23")) }
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(wifi)
        assertEquals("192.168.1.23", DeviceUtil.getIp())
    }

    @Test
    fun serverModesAndInit() {
        // RELEASE is the default mode, and tearDown restores it for the next test.
        assertEquals("https://api.adserver.example", AdxServerConfig.getServerUrl())
        AdxServerConfig.setAppMode(AdxServerConfig.FAT)
        assertEquals("http://api.fat1.adserver.example", AdxServerConfig.getServerUrl())
        // An unknown mode such as 7 falls back to the test URL.
        AdxServerConfig.setAppMode(7)
        assertEquals("http://api.test.adserver.example", AdxServerConfig.getServerUrl())
        // The system property overrides the URL of every mode.
        System.setProperty("adx.server.url", "http://127.0.0.1:1")
        assertEquals("http://127.0.0.1:1", AdxServerConfig.getServerUrl())

        AdxServerConfig.setAppMode(AdxServerConfig.RELEASE)
        // Init with testRequest(true) switches the app mode to TEST, even though RELEASE was set
        // just before.
        SspAd.init(SspAd.AdConfigBuilder().setDebug(true).testRequest(true).build())
        assertTrue(SspAd.isDebug())
        assertEquals(AdxServerConfig.TEST, AdxServerConfig.getAppMode())
    }
}
