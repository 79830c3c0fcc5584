/*
 * Runs the whole app from its launcher entry through LaunchedAppTestBase, whose launcher, home,
 * stops and startHome drive activities, the main looper and the local servers. With
 * LazyApplication the app object is created only when first used. Tests reach Home and then act
 * through clicks. They read state through Home's data binding, VpnConfig's shared server fields,
 * shown dialogs, toasts and notifications. launcher.run(ms) with a condition keeps the app running
 * until the condition holds or time runs out and returns whether it held, which is why each such
 * call sits inside assertTrue or assertFalse.
 */
package com.fennonia.candy

import android.app.Dialog
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ObservableField
import com.github.shadowsocks.bg.BaseService.State
import com.google.android.gms.ads.StandInAds
import com.prirara.clean.BoostActivity
import com.prirara.clean.CleanJunkActivity
import com.sun.net.httpserver.HttpServer
import com.tornetra.cloudserver.CloudConfigServer
import com.tornetra.mediation.config.CloudControlManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch

/** The app started from its launcher entry with the stand-in servers, and Home's actions. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AppTest : LaunchedAppTestBase() {

    /**
     * Takes the most recent dialog that is still showing, so a dismissed one reads as null; tests
     * use it both to reach a dialog's views and to assert that none is left.
     */
    private val dialog: Dialog? get() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** Until Home shows the connected state (its binding draws it on the next frame). */
    private fun waitConnected() = assertTrue(launcher.run(15_000) { home.dataBinding.connected.get() == true && "Add time" in launcher.texts() })

    @Test
    fun splashReachesHomeWithAFetchedServerThenFromTheCacheAndOpensTheCleanerOnRequest() {
        startHome()
        val texts = launcher.texts()
        // Which server Home picks is not fixed, so any of the three names from the host list
        // passes.
        assertTrue(texts.any { it in listOf("France", "Germany", "India") })
        assertTrue("unproxied 0 apps" in texts && "Clean Junk Files" in texts)
        assertTrue(launcher.run(5_000) { home.findViewById<ImageView>(R.id.server_icon).drawable != null })

        stops[0]() // the host-list server goes down; the next start reads the cached list
        home.finish()
        launcher.run(100)
        // Empties the shared server state as a new process would have it, so the next start must
        // load the list again, here from the cache because its server is down.
        VpnConfig.currentServer = ObservableField()
        VpnConfig.initServer = arrayListOf()
        // The clean_junk action makes the splash go on to the cleaner, while Home's server name is
        // still checked afterwards.
        launcher.launch("action" to "clean_junk")
        assertTrue(launcher.run(10_000) { launcher.top is CleanJunkActivity })
        assertEquals(listOf("France", "Germany", "India"), VpnConfig.initServer.map { it.name.get() })
        assertTrue(home.findViewById<TextView>(R.id.server_name).text in listOf("France", "Germany", "India"))
    }

    @Test
    fun aSplashLeftBeforeTheHostListArrivesOpensNothing() {
        // The latch holds the host-list reply back until the splash has been finished, so the
        // reply arrives after the user has left.
        val answer = CountDownLatch(1)
        val hosts = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        hosts.createContext("/") {
            answer.await()
            val body = File("stubs/hosts/hosts.json").readBytes()
            it.sendResponseHeaders(200, body.size.toLong())
            it.responseBody.use { out -> out.write(body) }
        }
        hosts.start()
        // Sends the app's host-list request to this delayed server.
        System.setProperty("candy.hosts.url", "http://127.0.0.1:${hosts.address.port}/")
        launcher.launch()
        launcher.top!!.finish() // the user leaves before the list arrives
        launcher.run(100)
        answer.countDown()
        // The late reply must not push any activity onto the stack within 3 s.
        val opened = launcher.run(3_000) { launcher.stack.isNotEmpty() }
        hosts.stop(0)
        assertFalse(opened)
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun chineseChinaShowsOnlyTheNoticesWhoseButtonFinishesHome() {
        startHome()
        // In this locale Home adds no tool entries and shows a notices dialog.
        assertEquals(0, home.findViewById<ViewGroup>(R.id.tools_group).childCount)
        // The notices button both dismisses the dialog and finishes Home, leaving the stack empty.
        dialog!!.findViewById<View>(R.id.home_notices_btn).performClick()
        launcher.run(100)
        assertNull(dialog)
        assertTrue(launcher.stack.isEmpty())
    }

    @Test
    fun connectShowsTheSuccessAndBoostDialogsThenASecondTapDisconnects() {
        startHome()
        // Home starts connecting on its own, so the loading group is visible before any tap.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.load_group).visibility) // connecting
        waitConnected()
        assertEquals(State.Connected, home.vpnUtils.state)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.connect_success).visibility)
        // The countdown starts just under an hour, 0h 59m; the seconds depend on timing, so the
        // regex accepts any.
        assertTrue(launcher.run(3_000) { Regex("0h 59m \\d+s Later") in launcher.texts().joinToString() })
        // The success dialog must hold one ad view before it is closed; closing it brings up the
        // boost dialog.
        assertTrue(launcher.run(3_000) { dialog?.findViewById<FrameLayout>(R.id.ad_frame)?.childCount == 1 })
        dialog!!.findViewById<View>(R.id.close).performClick()
        assertTrue(launcher.run(3_000) { dialog?.findViewById<View>(R.id.home_connection_boost) != null })
        dialog!!.findViewById<View>(R.id.home_connection_boost).performClick()
        assertTrue(launcher.run(1_000) { home.findViewById<View>(R.id.boost_success).visibility == View.VISIBLE })

        // A second tap on the connect group while connected stops the VPN.
        home.findViewById<View>(R.id.connect_group).performClick()
        assertTrue(launcher.run(2_000) { home.vpnUtils.state == State.Stopped })
        assertFalse(home.dataBinding.connected.get()!!)
    }

    @Test
    fun aStopHaltsTheCountdownAndAReconnectStartsItAgain() {
        startHome()
        waitConnected()
        home.findViewById<View>(R.id.connect_group).performClick()
        assertTrue(launcher.run(2_000) { home.vpnUtils.state == State.Stopped })
        launcher.run(200)
        // Sampled after the stop has settled; 2 s later the text must be unchanged, so the
        // countdown no longer ticks.
        val time = home.dataBinding.time.get()
        launcher.run(2_000)
        assertEquals(time, home.dataBinding.time.get())
        home.findViewById<View>(R.id.connect_group).performClick()
        waitConnected()
        // After the reconnect the countdown reads 1h 29m rather than the 0h 59m of the first
        // connect.
        assertTrue(launcher.run(3_000) { Regex("1h 29m \\d+s Later") in launcher.texts().joinToString() })
    }

    @Test
    fun homeRecreatedWhileConnectedLeavesTheCountdownAndTheServerChoiceToTheNewOne() {
        startHome()
        waitConnected()
        val old = home
        val name = old.findViewById<TextView>(R.id.server_name).text.toString()
        launcher.stack.last().recreate() // a rotation
        launcher.run(200)
        // The old instance must neither tick nor follow the server change, so its time and server
        // name must stay as they were after recreate.
        val time = old.dataBinding.time.get()
        // Picks a server that differs from both the shown name and the current server, so any
        // update would be visible.
        VpnConfig.currentServer.set(VpnConfig.initServer.first { it.name.get() != name && it != VpnConfig.currentServer.get() })
        launcher.run(2_000)
        assertEquals(time, old.dataBinding.time.get())
        assertEquals(name, old.findViewById<TextView>(R.id.server_name).text.toString())
    }

    @Test
    fun addTimeAddsHalfAnHourAndRepairSelectsAnotherServer() {
        startHome()
        waitConnected()
        launcher.click("Add time")
        // Add time raises the countdown by half an hour, from 0h 59m to 1h 29m.
        assertTrue(launcher.run(3_000) { Regex("1h 29m \\d+s Later") in launcher.texts().joinToString() })
        // No loading dialog may remain showing after the reward.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.loading_progress) != null })

        val before = VpnConfig.currentServer.get()
        launcher.click("Repair")
        // Repair must replace the current server, and Home's label must follow it.
        assertTrue(launcher.run(3_000) { VpnConfig.currentServer.get() != before })
        assertEquals(VpnConfig.currentServer.get()!!.name.get(), home.findViewById<TextView>(R.id.server_name).text)
    }

    @Test
    fun addTimeSaysAdLoadErrorAndStillAddsHalfAnHourWhenTheVideoCantLoad() {
        val video = "YOUR_BOOST_VIDEO_AD_UNIT_ID"
        val data = File.createTempFile("cloud_config", ".json").apply { deleteOnExit() }
        // Copies the config without every line mentioning the video unit, so the mediation gets no
        // seat for it.
        data.writeText(File("stubs/com/tornetra/cloudserver/cloud_config.json").readLines().filterNot { video in it }.joinToString("\n"))
        stops[1]() // the config server now serves no seat for the video
        val config = CloudConfigServer(data, 0)
        System.setProperty(CloudControlManager.URL_PROPERTY, config.url)
        // Rebuilds stops with the new config server's stop in place of the one already stopped.
        stops = listOf(stops[0], config::stop)
        // a video an earlier test left in the mediation's static cache
        com.tornetra.mediation.handler.video.VideoCacheHandler(video, null).adCache.getCaches(video, 9, false, true)
        startHome()
        waitConnected()
        launcher.click("Add time")
        assertTrue(launcher.run(3_000) { Regex("1h 29m \\d+s Later") in launcher.texts().joinToString() })
        // The toast reads "ad load error", yet the time still rose to 1h 29m.
        assertEquals("ad load error", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun backInTheAppAfterAStopWhileConnectedShowsTheResumeInterstitial() {
        startHome()
        waitConnected()
        // StandInAds.shown counts shown interstitials; coming back must add exactly one.
        val shown = StandInAds.shown
        launcher.stack.last().pause().stop() // the user leaves the app and comes back
        launcher.stack.last().restart().resume()
        assertTrue(launcher.run(3_000) { StandInAds.shown == shown + 1 })
    }

    @Test
    fun toolsNotificationOpensTheBoosterAndTogglesTheVpn() {
        startHome()
        waitConnected()
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val notifications = org.robolectric.Shadows.shadowOf(manager)
        assertTrue(launcher.run(4_000) { notifications.getNotification(999) != null }) // 3 s after Home starts
        val tools = notifications.getNotification(999)
        // contentView is a RemoteViews; apply inflates it into real views so their buttons can be
        // clicked.
        val views = tools.contentView.apply(home, FrameLayout(home))
        views.findViewById<View>(R.id.connect_vpn).performClick()
        // The notification's connect button stops the running VPN, and its junk button opens the
        // booster.
        assertTrue(launcher.run(2_000) { home.vpnUtils.state == State.Stopped })
        views.findViewById<View>(R.id.clear_junk).performClick()
        assertTrue(launcher.run(2_000) { launcher.top is BoostActivity })
    }

    @Test
    fun messageServiceTakesAMessageAndNotifyServerRefusesBinding() {
        RuntimeEnvironment.getApplication() // App.onCreate initialises Firebase
        val service = Robolectric.setupService(MessageService::class.java)
        // The first intent is a data message carrying an id and one extra, the second a
        // deleted-messages notice; both must be handled without throwing.
        service.handleIntent(Intent("com.google.firebase.MESSAGING_EVENT").putExtra("google.message_id", "m1").putExtra("k", "v"))
        service.handleIntent(Intent("com.google.firebase.MESSAGING_EVENT").putExtra("message_type", "deleted_messages"))
        // NotifyServer refuses binding by returning null from onBind.
        assertNull(Robolectric.setupService(NotifyServer::class.java).onBind(Intent()))
    }
}
