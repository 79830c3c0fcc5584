/*
 * Replacement for the VPN core's background service (served by no registry), written from its callers: a started
 * service that runs the selected profile, goes Connecting -> Connected, and on Core.stopService Stopping -> Stopped,
 * reporting each state to the bound callbacks and the traffic at each callback's bandwidth interval.
 * The tunnel is a device and stays a plain stand-in here: it opens nothing and sends nothing to the profile's host,
 * so the traffic it reports is zero.
 */
package com.github.shadowsocks.bg

import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.DataStore

class BaseService : Service() {
    enum class State(val canStop: Boolean = false) {
        Idle, Connecting(true), Connected(true), Stopping, Stopped
    }

    companion object {
        const val ACTION_CLOSE = "com.github.shadowsocks.CLOSE"
    }

    private val handler = Handler(Looper.getMainLooper())
    private val callbacks = mutableSetOf<ShadowsocksConnection.Callback>()
    private val bandwidth = mutableMapOf<ShadowsocksConnection.Callback, Runnable>()
    private var state = State.Idle
    private var profile: Profile? = null

    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = stop()
    }

    private val binder = object : Binder(), IShadowsocksService {
        override val state get() = this@BaseService.state.ordinal

        override fun registerCallback(cb: ShadowsocksConnection.Callback) {
            callbacks += cb
        }

        override fun unregisterCallback(cb: ShadowsocksConnection.Callback) {
            stopListeningForBandwidth(cb)
            callbacks -= cb
        }

        override fun startListeningForBandwidth(cb: ShadowsocksConnection.Callback, timeout: Long) {
            stopListeningForBandwidth(cb)
            bandwidth[cb] = object : Runnable {
                override fun run() {
                    val profile = profile
                    if (this@BaseService.state == State.Connected && profile != null)
                        // trafficPersisted is never sent here, while the core sends it after
                        // storing a profile's traffic.
                        cb.trafficUpdated(profile.id, TrafficStats())
                    handler.postDelayed(this, timeout)
                }
            }.also { handler.postDelayed(it, timeout) }
        }

        override fun stopListeningForBandwidth(cb: ShadowsocksConnection.Callback) {
            bandwidth.remove(cb)?.let(handler::removeCallbacks)
        }
    }

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(closeReceiver, IntentFilter(ACTION_CLOSE), RECEIVER_NOT_EXPORTED)
        else registerReceiver(closeReceiver, IntentFilter(ACTION_CLOSE))
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (state.canStop || state == State.Stopping) return START_NOT_STICKY
        val profile = ProfileManager.getProfile(DataStore.profileId)
        if (profile == null) {
            changeState(State.Stopped, "No profile selected")
            stopSelf()
            return START_NOT_STICKY
        }
        this.profile = profile
        startForeground(1, NotificationCompat.Builder(this, Core.CHANNEL)
            .setSmallIcon(Core.notificationIcon)
            .setContentTitle(profile.name ?: profile.host)
            .setContentIntent(PendingIntent.getActivity(this, 0, Intent(this, Core.configureClass.java)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), PendingIntent.FLAG_IMMUTABLE))
            .build())
        changeState(State.Connecting)
        handler.post { if (state == State.Connecting) changeState(State.Connected) }
        return START_NOT_STICKY
    }

    private fun stop() {
        if (!state.canStop) return
        changeState(State.Stopping)
        handler.post {
            stopForeground(true)
            changeState(State.Stopped)
            stopSelf()
        }
    }

    private fun changeState(state: State, msg: String? = null) {
        this.state = state
        callbacks.toList().forEach { it.stateChanged(state, profile?.name, msg) }
    }

    override fun onDestroy() {
        unregisterReceiver(closeReceiver)
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
