/*
 * Tests the clean tools' screens, built directly with Robolectric. setUp installs a BoostAdConfig
 * whose native and rewarded hooks record the frame or activity they receive, and the tests read
 * these back. idleUntil runs the main looper against real time because the screens' timers and
 * coroutines use it. The tool buttons sit in the first child of boost_tools_frame on a success
 * screen, which toolsView returns.
 */
package com.prirara.clean

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CleanToolsTest {

    /**
     * Frames given to showNativeAd, newest last; each success screen's ad_frame must be the
     * latest.
     */
    private val nativeFrames = mutableListOf<ViewGroup>()
    /**
     * Activities that asked for a rewarded ad; tests clear it before acting.
     */
    private val rewarded = mutableListOf<Activity>()

    @Before
    fun setUp() {
        // as the host app sets it
        BoostToolsCore.boostAdConfig = BoostAdConfig(
            showBannerAd = {}, showInterstitialAd = {}, initRewardedAd = {},
            showRewardedAd = { rewarded.add(it) },
            showNativeAd = { nativeFrames.add(it) },
        )
    }

    /**
     * A new, fully set-up success screen on each call.
     */
    private fun successScreen(): BoostSuccessActivity =
        Robolectric.buildActivity(BoostSuccessActivity::class.java).setup().get()

    private fun toolsView(activity: Activity): View = activity.findViewById<ViewGroup>(R.id.boost_tools_frame).getChildAt(0)

    /** Runs the main looper until [done] holds (the screens' timers and coroutines run in real time). */
    private fun idleUntil(done: () -> Boolean) {
        // Capped at 30 s; the final assert fails the test when done never held.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @Test
    fun eachToolPlaysThenShowsItsSuccessScreen() {
        val tools = mapOf(
            R.id.clean_junk to Triple(CleanJunkActivity::class.java, "Clean completed!", "Phone gets slow? Use this app boost!"),
            R.id.cpu to Triple(CpuCoolerActivity::class.java, "Optimized", "Cpu temperature is about to drop by 1.2℃"),
            R.id.battery to Triple(BatteryActivity::class.java, "Optimized", "Battery life will be extended by about 5 mins"),
            R.id.boost to Triple(BoostActivity::class.java, "Boost completed!", "Phone gets slow? Use this app boost!"),
        )
        val host = successScreen()
        // Each click records a start on the host; the tool is built from that same intent, so it
        // gets the same extras.
        val screens = tools.map { (button, tool) ->
            toolsView(host).findViewById<View>(button).performClick()
            val started = shadowOf(host).nextStartedActivity
            assertEquals(tool.first.name, started.component!!.className)
            Robolectric.buildActivity(tool.first, started).setup().get() to tool
        }
        // All four tools run their timers at once, and each finishes itself when done.
        idleUntil { screens.all { it.first.isFinishing } }
        val shown = screens.map { (screen, _) ->
            assertTrue(screen.isFinishing)
            // started activities are queued application-wide, in the order the timers fired
            val success = Robolectric.buildActivity(BoostSuccessActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            assertTrue(toolsView(success).findViewById<View>(R.id.junk_size) is TextView)
            assertTrue(nativeFrames.last() === success.findViewById(R.id.ad_frame))
            val toolbar = success.findViewById<Toolbar>(R.id.toolbar)
            (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
            assertTrue(success.isFinishing)
            success.findViewById<TextView>(R.id.title).text.toString() to success.findViewById<TextView>(R.id.info).text.toString()
        }
        // Compared as sets, because the tools may end in any order.
        assertEquals(tools.values.map { it.second to it.third }.toSet(), shown.toSet())
    }

    @Test
    fun junkSizeFollowsTheLastClean() {
        // The preferences file and clear_time key the tool view reads to compute the size.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("boost_tools", Context.MODE_PRIVATE)
        // Time since the last clean mapped to the expected text, from 4 days down to 1 hour.
        val cases = mapOf(
            DateUtils.DAY_IN_MILLIS * 4 to "7.7GB Junk Files",
            DateUtils.DAY_IN_MILLIS * 2 to "6.7GB Junk Files",
            DateUtils.HOUR_IN_MILLIS * 13 to "4.2GB Junk Files",
            DateUtils.HOUR_IN_MILLIS * 7 to "2.4GB Junk Files",
            DateUtils.HOUR_IN_MILLIS to "0GB Junk Files",
        )
        for ((ago, text) in cases) {
            // commit() writes synchronously, so the screen built next reads this value.
            prefs.edit().putLong("clear_time", System.currentTimeMillis() - ago).commit()
            assertEquals(text, toolsView(successScreen()).findViewById<TextView>(R.id.junk_size).text.toString())
        }

        val view = toolsView(successScreen())
        // Tapping Clean Junk resets clear_time to now and the size on the same view to 0GB.
        view.findViewById<View>(R.id.clean_junk).performClick()
        assertEquals("0GB Junk Files", view.findViewById<TextView>(R.id.junk_size).text.toString())
        assertTrue(System.currentTimeMillis() - prefs.getLong("clear_time", 0) < DateUtils.MINUTE_IN_MILLIS)
    }

    @Test
    fun batteryTextShowsThePercentage() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50))
        val view = toolsView(successScreen())
        // The sticky broadcast reaches the view's receiver only once the looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("42% battery", view.findViewById<TextView>(R.id.battery_info).text.toString())
    }

    @Test
    fun appCacheCleanShowsEachStepThenRewards() {
        val host = successScreen()
        rewarded.clear()
        toolsView(host).findViewById<View>(R.id.app).performClick()
        val texts = mutableListOf<String>()
        // Each poll adds the showing dialog's first text when it differs from the last one added,
        // so every step is listed once in order; polling stops when a rewarded ad is requested.
        idleUntil {
            val dialog = ShadowDialog.getLatestDialog()
            if (dialog != null && dialog.isShowing) {
                val text = findText(dialog.window!!.decorView)
                if (text != null && texts.lastOrNull() != text) texts.add(text)
            }
            rewarded.isNotEmpty()
        }
        assertEquals(listOf("scan cache", "clear image", "clear video", "clear history"), texts)
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        assertEquals("clear success!", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf<Activity>(host), rewarded)
    }

    @Test
    fun aToolOrAppCleanLeftBeforeItEndsOpensNothingMore() {
        // The controller is kept so that the host is destroyed along with the tools.
        val host = Robolectric.buildActivity(BoostSuccessActivity::class.java).setup()
        rewarded.clear()
        toolsView(host.get()).findViewById<View>(R.id.app).performClick()
        val screens = listOf(CleanJunkActivity::class.java, CpuCoolerActivity::class.java, BatteryActivity::class.java, BoostActivity::class.java)
            .map { Robolectric.buildActivity(it).setup() } + host
        // Every screen, the host included, is destroyed while its timers are still pending.
        screens.forEach { it.pause().stop().destroy() } // back, or a rotation
        // 7.5 s waited out in real time; after that, no activity start and no rewarded request may
        // have been recorded.
        val end = System.currentTimeMillis() + 7_500
        idleUntil { System.currentTimeMillis() > end }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals(emptyList<Activity>(), rewarded)
    }

    /**
     * Depth-first: the first non-empty TextView text, or null when there is none.
     */
    private fun findText(view: View): String? = when (view) {
        is TextView -> view.text.toString().ifEmpty { null }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it)) }
        else -> null
    }
}
