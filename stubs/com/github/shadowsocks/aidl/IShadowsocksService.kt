/*
 * Replacement for the VPN core's service interface (served by no registry): what BaseService's binder offers to a
 * ShadowsocksConnection in the same process. state is the ordinal of BaseService.State.
 */
package com.github.shadowsocks.aidl

interface IShadowsocksService {
    val state: Int
    fun registerCallback(cb: ShadowsocksConnection.Callback)
    fun unregisterCallback(cb: ShadowsocksConnection.Callback)
    fun startListeningForBandwidth(cb: ShadowsocksConnection.Callback, timeout: Long)
    fun stopListeningForBandwidth(cb: ShadowsocksConnection.Callback)
}
