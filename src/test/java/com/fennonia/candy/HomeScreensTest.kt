/*
 * Follows Home's buttons into the switch-region, proxy-settings and settings screens using the
 * launcher from LaunchedAppTestBase. Views are found by their visible text, and the top activity
 * is checked after each step. Lists are read through items, which returns only the children a
 * RecyclerView currently shows. State that outlives an activity, such as VpnConfig's server fields
 * and DataManager's proxyApps list, is reset by hand to imitate a process restart.
 */
package com.fennonia.candy

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.RecyclerView
import com.fennonia.candy.settings.FaqActivity
import com.fennonia.candy.settings.FeedbackActivity
import com.fennonia.candy.settings.SettingsActivity
import com.github.shadowsocks.bg.BaseService.State
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.DataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The screens Home's buttons open: switch region, proxy settings, and settings with the screens it opens. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class HomeScreensTest : LaunchedAppTestBase() {

    /** The shown items of the top screen's list [id]. */
    private fun items(id: Int) = launcher.top!!.findViewById<RecyclerView>(id).let { list -> (0 until list.childCount).map(list::getChildAt) }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun switchRegionMarksTheChosenServerClosesAndHomeSwitchesToIt() {
        startHome()
        assertTrue(launcher.run(5_000) { home.vpnUtils.state == State.Connected })
        val selected = VpnConfig.currentServer.get()!!.name.get()!!
        // Tapping the selected server's name opens the region list, checked only once all three
        // items show a loaded icon.
        launcher.click(selected)
        val icons = { items(R.id.recycler_view).map { it.findViewById<ImageView>(R.id.icon_img).drawable } }
        assertTrue(launcher.run(5_000) { launcher.top is SwitchRegionActivity && icons().size == 3 && null !in icons() })
        val names = items(R.id.recycler_view).map { it.text(R.id.name_tv) }
        assertEquals(listOf("France", "Germany", "India"), names)
        // Exactly one item, the current server, shows its select mark.
        assertEquals(listOf(selected), items(R.id.recycler_view).filter { it.findViewById<View>(R.id.select_icon).visibility == View.VISIBLE }.map { it.text(R.id.name_tv) })

        val other = names.first { it != selected }
        launcher.click(other)
        // Choosing another server moves the select flag to it alone before the screen closes.
        assertEquals(listOf(other), VpnConfig.initServer.filter { it.select.get() == true }.map { it.name.get() })
        assertTrue(launcher.run(2_000) { launcher.top is HomeActivity })
        assertEquals(other, home.findViewById<TextView>(R.id.server_name).text)
        val host = VpnConfig.currentServer.get()!!.host.get()
        // Home reconnects with the new server; the profile stored under DataStore.profileId must
        // end up with its host, which may take up to 8 s.
        assertTrue(launcher.run(8_000) { home.vpnUtils.state == State.Connected && ProfileManager.getProfile(DataStore.profileId)?.host == host })
    }

    @Test
    fun proxySettingsMovesAnAppToTheProxiedGridAndBackAndTheChoiceSurvivesARestart() {
        startHome()
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // Installs two packages with fixed labels so the grid holds known apps to move.
        for (name in listOf("Maps", "Mail")) pm.installPackage(PackageInfo().also { info ->
            info.packageName = "com.example.${name.lowercase()}"
            info.applicationInfo = ApplicationInfo().apply { packageName = info.packageName; nonLocalizedLabel = name }
        })
        fun open(homeText: String) {
            launcher.click(homeText)
            // The screen is ready once its progress bar is gone; the extra 100 ms lets the grids
            // fill.
            assertTrue(launcher.run(5_000) { launcher.top is ProxySettingsActivity && launcher.top!!.findViewById<View>(R.id.progressbar).visibility == View.GONE })
            launcher.run(100)
        }
        fun grid(id: Int) = items(id).map { it.text(R.id.proxy_settings_name) }
        // Returns the proxied count first, then the unproxied count.
        fun counts() = listOf(R.id.proxy_settings_first_count, R.id.proxy_settings_second_count).map { launcher.top!!.findViewById<TextView>(it).text.toString() }
        fun backHome(homeText: String) {
            launcher.top!!.findViewById<View>(R.id.proxy_settings_back).performClick()
            assertTrue(launcher.run(2_000) { launcher.top is HomeActivity })
            assertTrue(homeText in launcher.texts())
        }

        open("unproxied 0 apps")
        val apps = grid(R.id.proxy_settings_un_proxy)
        assertTrue(apps.containsAll(listOf("Maps", "Mail")))
        assertEquals(listOf("0", "${apps.size}"), counts())
        // Tapping an unproxied app moves it to the proxied grid and shifts one from the second
        // count to the first.
        launcher.click("Maps")
        launcher.run(100)
        assertEquals(listOf("Maps"), grid(R.id.proxy_settings_proxy))
        assertEquals(listOf("1", "${apps.size - 1}"), counts())
        backHome("unproxied 1 apps")

        // a restart: the process starts over and reads the stored choice
        home.finish()
        launcher.run(100)
        VpnConfig.currentServer = ObservableField()
        (DataManager::class.java.getDeclaredField("proxyApps").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        startHome()
        assertTrue("unproxied 1 apps" in launcher.texts())
        open("unproxied 1 apps")
        assertEquals(listOf("Maps"), grid(R.id.proxy_settings_proxy))
        launcher.click("Maps")
        launcher.run(100)
        // Tapping Maps again moves it back, restoring 0 proxied and all apps unproxied.
        assertEquals(listOf("0", "${apps.size}"), counts())
        assertTrue("Maps" in grid(R.id.proxy_settings_un_proxy))
        backHome("unproxied 0 apps")
    }

    @Test
    fun settingsFromHomeOpensFaqFeedbackProxySettingsAndTheShareLinkThenGoesBack() {
        startHome()
        // The settings button has no text, so it is found by content description.
        launcher.views().first { it.contentDescription == "Settings" }.performClick()
        assertTrue(launcher.run(2_000) { launcher.top is SettingsActivity })
        // Each screen opened from settings must return to settings through its own back button.
        for ((button, screen, back) in listOf(Triple("FAQ", FaqActivity::class.java, R.id.faq_back),
            Triple("Feedback", FeedbackActivity::class.java, R.id.feedback_back),
            Triple("Proxy settings", ProxySettingsActivity::class.java, R.id.proxy_settings_back))) {
            launcher.click(button)
            assertTrue(launcher.run(2_000) { screen.isInstance(launcher.top) })
            launcher.top!!.findViewById<View>(back).performClick()
            assertTrue(launcher.run(2_000) { launcher.top is SettingsActivity })
        }
        launcher.top!!.findViewById<View>(R.id.cy_tg).performClick()
        // The share button fires a view intent for a store page, which Robolectric records rather
        // than launching.
        val share = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, share.action)
        assertTrue(share.dataString!!.startsWith("https://play.google.com/store/apps/details?id=com.infinix.xshare"))
        launcher.top!!.findViewById<View>(R.id.settings_back).performClick()
        assertTrue(launcher.run(2_000) { launcher.top is HomeActivity })
    }
}
