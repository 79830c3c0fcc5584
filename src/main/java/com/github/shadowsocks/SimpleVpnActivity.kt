/*
 * Drives a one-button VPN screen. On create it reuses or creates a fixed server profile, saves it
 * and selects it. It then binds to the background service and hooks the button to toggle. Service
 * callbacks all funnel into changeState, which keeps the state field that toggle reads to choose
 * between stopping and starting. The binding and the preference listener are opened in onCreate
 * and closed in onDestroy, so each pair must stay balanced.
 */
package com.github.shadowsocks

import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.DataStore
import com.github.shadowsocks.preference.OnPreferenceDataStoreChangeListener
import com.github.shadowsocks.utils.StartService

import androidx.preference.PreferenceDataStore

class SimpleVpnActivity :
    AppCompatActivity(),
    ShadowsocksConnection.Callback,
    OnPreferenceDataStoreChangeListener {
    
    var state = BaseService.State.Idle

    private val connection = ShadowsocksConnection(true)
    /**
     * Registered as a field initializer so it exists before the activity starts, as AndroidX
     * requires. Launching it starts the service through the StartService contract, and a true
     * result shows the permission-denied toast.
     */
    private val connect = registerForActivityResult(StartService()) {
        if (it) Toast.makeText(this, R.string.vpn_permission_denied, Toast.LENGTH_SHORT).show()
    }

    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) =
        changeState(state, msg, true)

    override fun trafficUpdated(profileId: Long, stats: TrafficStats) {
    }

    override fun trafficPersisted(profileId: Long) {
    }

    /**
     * Shows the message, if any, and stores the new state.
     */
    private fun changeState(
        state: BaseService.State,
        msg: String? = null,
        animate: Boolean = false
    ) {
        if (msg != null) Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
        this.state = state
    }

    /**
     * Handler for start/stop.
     */
    private fun toggle() {
        // A state that canStop stops the service and any other state starts it, so toggle is only
        // right once state reflects the service.
        if (state.canStop) Core.stopService() else connect.launch(null)
    }

    override fun onServiceConnected(service: IShadowsocksService) {
        changeState(try {
            // The service reports its state as an index into State.values(). If the remote call
            // fails, the screen falls back to Idle.
            BaseService.State.values()[service.state]
        } catch (_: RemoteException) {
            BaseService.State.Idle
        })
    }

    override fun onServiceDisconnected() = changeState(BaseService.State.Idle)

    override fun onBinderDied() {
        // Disconnect comes first so the rebind starts from a closed connection.
        connection.disconnect(this)
        connection.connect(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_vpn)
        changeState(BaseService.State.Idle) // reset everything to init state
        connection.connect(this, this)
        DataStore.publicStore.registerChangeListener(this)
        // The profile this screen made before is reused, so each create adds no other one.
        (ProfileManager.getAllProfiles()?.firstOrNull { it.host == "203.0.113.10" && it.password == "YOUR_PASSWORD" }
            ?: ProfileManager.createProfile()).apply {
            host = "203.0.113.10"

            password = "YOUR_PASSWORD"
            remotePort = 443
        }.let { newprofile ->
            ProfileManager.updateProfile(newprofile)
            // Saving before switching means the selected id points at a profile that already holds
            // the host, password and port set above.
            Core.switchProfile(newprofile.id)
        }
        findViewById<View>(R.id.connect).setOnClickListener { toggle() }
    }

    override fun onPreferenceDataStoreChanged(store: PreferenceDataStore, key: String) {
        when (key) {
            "serviceMode" -> {
                // A change of serviceMode forces a rebind, so the connection is made again under
                // the new mode.
                connection.disconnect(this)
                connection.connect(this, this)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A started screen uses a bandwidth timeout of 500, and onStop sets it back to 0, so the
        // two calls must stay paired.
        connection.setBandwidthTimeout(500)
    }

    override fun onStop() {
        connection.setBandwidthTimeout(0)
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        DataStore.publicStore.unregisterChangeListener(this)
        connection.disconnect(this)
    }
}
