/*
 * Shared helpers for the ad tests. Recorder turns listener callbacks into an ordered list of
 * strings, and body wraps a listener in a request body. waitFor and settle pump the main looper
 * while the SDK threads finish. ConfigServerRule, used as a class rule, starts the config server
 * and publishes its URL in the system property CloudControlManager reads, then clears both
 * afterwards. initMediation must run while that property is set, because it initialises TAdManager
 * and then blocks until the requested seat appears in the fetched config.
 */
package com.fennonia.candy

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import com.tornetra.cloudserver.CloudConfigServer
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.common.bean.TAdRequestBody
import com.tornetra.common.interfacz.TAdListener
import com.tornetra.mediation.config.CloudControlManager
import com.tornetra.mediation.config.TAdManager
import com.transsion.core.pool.TranssionPoolManager
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.ThreadPoolExecutor

/** What the ad tests share: an app listener that records its callbacks, and the mediation started on the config stand-in. */
class Recorder : TAdListener() {
    /**
     * Tests compare the whole list, so an extra or reordered callback fails them.
     */
    val events = mutableListOf<String>()
    override fun onLoad() { events += "load" }
    /**
     * A null code is recorded as "error null" rather than throwing.
     */
    override fun onError(errorCode: TAdErrorCode?) { events += "error ${errorCode?.errorCode}" }
    override fun onShow() { events += "show" }
    override fun onClicked() { events += "click" }
    override fun onClosed() { events += "close" }
    override fun onRewarded() { events += "reward" }
}

fun body(listener: TAdListener): TAdRequestBody = TAdRequestBody.AdRequestBodyBuild().setAdListener(listener).build()

/** Runs the main looper until [condition] holds, while the SDKs' own threads work and garbage is collected. */
fun waitFor(condition: () -> Boolean) {
    // Gives up after 30 s; the final idle and assertTrue turn a timeout into a test failure rather
    // than a silent pass.
    val end = System.currentTimeMillis() + 30_000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
        System.gc()
    }
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(condition())
}

/** A test class's config stand-in on [dataFile], with the mediation pointed at it while the class runs. */
class ConfigServerRule(private val dataFile: String) : ExternalResource() {
    private lateinit var server: CloudConfigServer

    override fun before() {
        server = CloudConfigServer(File("stubs/com/tornetra/cloudserver/$dataFile"), 0)
        System.setProperty(CloudControlManager.URL_PROPERTY, server.url)
    }

    override fun after() {
        System.clearProperty(CloudControlManager.URL_PROPERTY)
        server.stop()
    }
}

/** TAdManager.init as App does it, then waits until the config holds [seat]. */
fun initMediation(activity: Activity, seat: String) {
    // a device has one; the cloud-config request sends its hash
    Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    TAdManager.init(activity, TAdManager.AdConfigBuilder().setAppId("YOUR_TORNETRA_APP_ID").build())
    waitFor { CloudControlManager.getInstance().getCodeSeatJson(seat) != null }
}

/**
 * Waits up to 10 s until the SDKs' background work (their task pool, the config fetch) has ended and what it posted
 * has run: a result posted after the test would run in the next test's start, before its application exists.
 */
fun settle() {
    // The pool's executor is a private field, so reflection reaches it to read activeCount.
    val pool = TranssionPoolManager::class.java.getDeclaredField("executor").apply { isAccessible = true }
        .get(TranssionPoolManager.getInstance()) as ThreadPoolExecutor
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + 10_000
    do {
        looper.idle()
        Thread.sleep(20)
        // Work counts as pending while a pool task runs, the looper holds messages, or a live
        // thread named CloudControlManager exists. Unlike waitFor, running out of time here does
        // not fail the test.
        val busy = pool.activeCount > 0 || !looper.isIdle ||
            Thread.getAllStackTraces().keys.any { it.name == "CloudControlManager" && it.isAlive }
    } while (busy && System.currentTimeMillis() < end)
}
