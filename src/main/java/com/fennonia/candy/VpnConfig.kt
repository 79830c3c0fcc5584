/*
 * Holds shared VPN state: a built-in server list that the splash screen replaces once hosts load,
 * and an observable current server that region selection sets.
 */
package com.fennonia.candy

import androidx.databinding.ObservableField
import com.fennonia.candy.binding.ServerData

object VpnConfig {
    var defaultSelectIndex = 0
    var currentServer = ObservableField<ServerData>()
    var initServer = arrayListOf(
        ServerData(host = "203.0.113.10", name = "Singapore", iconRes = R.drawable.mj_map_singapore),
        ServerData(host = "203.0.113.20", name = "America", iconRes = R.drawable.mj_map_america)
    )
}
