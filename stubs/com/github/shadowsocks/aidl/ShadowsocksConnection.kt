/*
 * Replacement for the VPN core's service connection (served by no registry), written from VpnUtils and
 * SimpleVpnActivity: binds BaseService, registers the callback for state changes, and for traffic at the
 * bandwidth-timeout interval (0 stops it); with listenForDeath it also reports the binder's death.
 */
package com.github.shadowsocks.aidl

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.github.shadowsocks.bg.BaseService

class ShadowsocksConnection(private val listenForDeath: Boolean = false) : ServiceConnection, IBinder.DeathRecipient {
    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun trafficUpdated(profileId: Long, stats: TrafficStats)
        fun trafficPersisted(profileId: Long)
        fun onServiceConnected(service: IShadowsocksService)
        fun onServiceDisconnected()
        fun onBinderDied()
    }

    private var connected = false
    private var callback: Callback? = null
    private var binder: IBinder? = null
    private var service: IShadowsocksService? = null
    private var bandwidthTimeout = 0L

    fun connect(context: Context, callback: Callback) {
        if (connected) return
        connected = true
        this.callback = callback
        // Always binds BaseService here; the core picks the service class by its service mode.
        context.bindService(Intent(context, BaseService::class.java), this, Context.BIND_AUTO_CREATE)
    }

    fun disconnect(context: Context) {
        release()
        if (connected) try {
            context.unbindService(this)
        } catch (_: IllegalArgumentException) { }   // never bound
        connected = false
        callback = null
    }

    fun setBandwidthTimeout(timeout: Long) {
        bandwidthTimeout = timeout
        val cb = callback ?: return
        service?.apply { if (timeout > 0) startListeningForBandwidth(cb, timeout) else stopListeningForBandwidth(cb) }
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
        val cb = callback ?: return
        // A direct cast, valid only within one process; the core converts the binder through its
        // AIDL stub.
        val service = binder as IShadowsocksService
        this.binder = binder
        this.service = service
        if (listenForDeath) binder.linkToDeath(this, 0)
        service.registerCallback(cb)
        if (bandwidthTimeout > 0) service.startListeningForBandwidth(cb, bandwidthTimeout)
        cb.onServiceConnected(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        release()
        callback?.onServiceDisconnected()
    }

    override fun binderDied() {
        service = null
        binder = null
        callback?.onBinderDied()
    }

    private fun release() {
        callback?.let { service?.unregisterCallback(it) }
        if (listenForDeath) binder?.unlinkToDeath(this, 0)
        service = null
        binder = null
    }
}
