/*
 * Drives VpnUtils and SimpleVpnActivity against a real BaseService instance. bindable() creates
 * the service and registers its binder, so binds from the code under test reach that instance.
 * deliverStarts() plays the system's part for startService. idle() advances the looper clock so
 * that posted state changes and traffic updates run.
 */
package com.github.shadowsocks

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.bg.BaseService.State
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.DataStore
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
class VpnTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var service: BaseService

    /** Plays the system's part: binding reaches the service, started intents are delivered to it. */
    @Before
    fun bindable() {
        service = Robolectric.setupService(BaseService::class.java)
        // The binder comes from the same instance that deliverStarts() later gives start intents,
        // so bound clients and started work meet in one service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BaseService::class.java), service.onBind(Intent()))
    }

    private fun deliverStarts() {
        shadowOf(Looper.getMainLooper()).idle()
        // Runs the looper first so that starts posted to it are recorded, then drains every
        // recorded start, each with start id 1.
        while (true) service.onStartCommand(shadowOf(app).nextStartedService ?: break, 0, 1)
    }

    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun simpleVpnActivityButtonTogglesTheVpn() {
        val activity = Robolectric.buildActivity(SimpleVpnActivity::class.java).setup().get()
        val button = activity.findViewById<View>(R.id.connect)
        button.performClick()
        deliverStarts()
        // Connecting once the start is delivered; Connected only after the looper runs the posted
        // work.
        assertEquals(State.Connecting, activity.state)
        idle()
        assertEquals(State.Connected, activity.state)
        button.performClick()
        idle()
        assertEquals(State.Stopped, activity.state)
    }

    @Test
    fun vpnUtilsKeepsProfilesAndToggles() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val vpn = VpnUtils(controller.get())
        val states = mutableListOf<State>()
        val traffic = mutableListOf<Long>()
        vpn.stateListener = { states += it }
        vpn.trafficUpdated = { id, _ -> traffic += id }
        ProfileManager.clear()
        // ProfileManager.clear() ran first, so exactly these two profiles exist, each named by its
        // host.
        vpn.init(listOf("127.0.0.2", "127.0.0.3").map { host -> vpn.createProfile(host, 443, "secret").apply { name = host } })
        controller.start().resume()
        vpn.onStart()
        val profiles = ProfileManager.getAllProfiles()!!
        assertEquals(listOf("127.0.0.2", "127.0.0.3"), profiles.map { it.name })
        vpn.switchProfile(profiles[1].id)
        assertEquals(profiles[1].id, DataStore.profileId)

        vpn.toggle()
        deliverStarts()
        // One second of looper time gives two traffic updates, both for the profile switched to.
        idle(1000)
        assertEquals(listOf(profiles[1].id, profiles[1].id), traffic)
        vpn.toggle()
        idle(1000)
        // The two Idle callbacks come before the toggle; stopping adds no traffic update, so the
        // count stays at two.
        assertEquals(listOf(State.Idle, State.Idle, State.Connecting, State.Connected, State.Stopping, State.Stopped), states)
        assertEquals(2, traffic.size)

        vpn.clearProfile()
        assertEquals(emptyList<Any>(), ProfileManager.getAllProfiles())
    }

    @Test
    fun refusedPermissionShowsTheToastAndGrantedStarts() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val activity = controller.get()
        val vpn = VpnUtils(activity)
        controller.start().resume()
        // A non-null prepare intent means consent is needed, so each toggle starts that intent for
        // a result.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        // Refused first, then granted: the refusal must show one toast and start nothing, and the
        // grant must start BaseService.
        for (result in listOf(Activity.RESULT_CANCELED, Activity.RESULT_OK)) {
            vpn.toggle()
            val request = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(request.intent, result, null)
            idle()
        }
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(activity.getString(R.string.vpn_permission_denied), ShadowToast.getTextOfLatestToast())
        // Exactly one started service, from the grant; the next read returns null.
        assertEquals(ComponentName(app, BaseService::class.java), shadowOf(app).nextStartedService.component)
        assertNull(shadowOf(app).nextStartedService)
    }
}
