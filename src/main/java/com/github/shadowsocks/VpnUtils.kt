/*
 * Lets any activity host the VPN controls that SimpleVpnActivity keeps to itself: profile setup,
 * start and stop, and state and traffic reports through two optional lambdas. The owning activity
 * must build it before it starts, because the constructor registers an activity result. It must
 * then call init and forward its onStart, onStop and onDestroy. Every service callback goes
 * through callback into changeState, which stores state for toggle and switchProfileAndConnect and
 * then calls stateListener.
 */
package com.github.shadowsocks

import android.os.RemoteException
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceDataStore

import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.DataStore
import com.github.shadowsocks.preference.OnPreferenceDataStoreChangeListener
import com.github.shadowsocks.utils.StartService

class VpnUtils(val  activity : AppCompatActivity): OnPreferenceDataStoreChangeListener{

    var stateListener : ((BaseService.State)->Unit)? = null

    var trafficUpdated: ((Long,TrafficStats)->Unit)? = null

    var state = BaseService.State.Idle

    /**
     * The host, password and port set here reach ProfileManager only through a later
     * updateProfile, which init does for each profile it is given.
     */
    fun createProfile(host:String,port:Int,password:String):Profile{

        return ProfileManager.createProfile().apply {
            this.host = host

            this.password = password
            remotePort = port
        }

    }

    fun clearProfile(){
        // Deletes every stored profile one id at a time; an empty or null list does nothing.
        ProfileManager.getAllProfiles()?.map {
            ProfileManager.delProfile(it.id)
        }

    }

    fun init(configList:List<Profile>){
        changeState(BaseService.State.Idle) // reset everything to init state
        // Binds with callback rather than this, since VpnUtils itself only listens to preference
        // changes.
        connection.connect(activity, callback)
        DataStore.publicStore.registerChangeListener(this)
        configList.map {
            ProfileManager.updateProfile(it)
        }
    }

    fun switchProfile(id:Long){
        Core.switchProfile(id)
    }

    fun switchProfileAndConnect(id:Long){
        // Stopping first, then switching and starting, means a running tunnel is restarted on the
        // new profile, while a stopped one is simply started.
        if (state.canStop) Core.stopService()
        Core.switchProfile(id)
        connect.launch(null)
    }


    /**
     * Shows the message, if any, stores the new state and notifies the state listener.
     */
    private fun changeState(
        state: BaseService.State,
        msg: String? = null,
    ) {
        if (msg != null) Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
        this.state = state
        // Called after the field is set, so a listener reading state sees the new value.
        stateListener?.invoke(state)
    }

    /**
     * Handler for start/stop.
     */
    fun toggle() {
        if (state.canStop) Core.stopService() else connect.launch(null)
    }

    override fun onPreferenceDataStoreChanged(store: PreferenceDataStore, key: String) {
        when (key) {
            "serviceMode" -> {
                connection.disconnect(activity)
                connection.connect(activity, callback)
            }
        }
    }


    fun onStart() {
        connection.setBandwidthTimeout(500)
    }


    fun onStop() {
        connection.setBandwidthTimeout(0)
    }


    fun onDestroy() {
        DataStore.publicStore.unregisterChangeListener(this)
        connection.disconnect(activity)
    }


    private val connection = ShadowsocksConnection(true)

    private val connect = activity.registerForActivityResult(StartService()) {
        if (it) Toast.makeText(activity, R.string.vpn_permission_denied, Toast.LENGTH_SHORT).show()
    }

    val callback = object :ShadowsocksConnection.Callback{
        override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) =
            changeState(state, msg)

        override fun trafficUpdated(profileId: Long, stats: TrafficStats) {
            // Forwards each traffic report with its profile id; nothing happens while
            // trafficUpdated is null.
            trafficUpdated?.invoke(profileId,stats)

        }

        override fun trafficPersisted(profileId: Long) {

        }

        override fun onServiceConnected(service: IShadowsocksService) {
            changeState(try {
                // Maps the service's state index onto State.values(); a failed remote call counts
                // as Idle.
                BaseService.State.values()[service.state]
            } catch (_: RemoteException) {
                BaseService.State.Idle
            })
        }

        override fun onServiceDisconnected() = changeState(BaseService.State.Idle)

        override fun onBinderDied() {
            connection.disconnect(activity)
            // Passes this, the same callback object, so the rebind keeps reporting into
            // changeState.
            connection.connect(activity, this)
        }
    }
}
