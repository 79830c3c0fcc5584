package com.fennonia.candy

import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.github.kittinunf.fuel.Fuel
import com.fennonia.candy.data.VpnData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

object DataManager {
    val URL_HOSTS get() = System.getProperty("candy.hosts.url") ?: "https://hosts.example/vServerHost"

    private val proxyApps = mutableListOf<String>()

    // Emits the cached host list first (if any), then the freshly downloaded one.
    suspend fun getHostList(): Flow<VpnData> {
        return flow {
            val cache = CacheDiskStaticUtils.getString("host_cache")
            if (cache != null) {
                // A cached copy is emitted before any network call, so collectors get data even
                // offline.
                val vpnData: VpnData = Json.decodeFromString(cache)
                emit(vpnData)
            }
            // If the request fails, value is null and nothing more is emitted; the stored cache
            // stays as it was.
            val (_, _, result) = Fuel.get(URL_HOSTS).responseString()
            val (value, _) = result
            value?.let {
                // A body that does not decode is dropped like a failed request. One that decodes is
                // stored, so the next call emits it first.
                val vpnData: VpnData = runCatching { Json.decodeFromString<VpnData>(it) }.getOrNull() ?: return@let
                CacheDiskStaticUtils.put("host_cache", it)
                emit(vpnData)
            }
        }
    }

    fun addProxyApp(name: String) {
        proxyApps.add(name)
        // The whole list is rewritten on every change and duplicates are kept. Call getProxyApp
        // first, or the stored list is replaced by only what is in memory.
        CacheDiskStaticUtils.put("proxy_apps", proxyApps.toTypedArray())
    }

    fun removeProxyApp(name: String) {
        proxyApps.remove(name)
        CacheDiskStaticUtils.put("proxy_apps", proxyApps.toTypedArray())
    }

    val proxyApp: List<String> get() {
        // Disk is read only while the list is empty. The live list is returned, so later adds and
        // removes show through it.
        if (proxyApps.size == 0) {
            CacheDiskStaticUtils.getSerializable("proxy_apps")?.run {
                proxyApps.addAll(this as Array<String>)
            }
        }
        return proxyApps
    }
}
