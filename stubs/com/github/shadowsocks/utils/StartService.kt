/*
 * Replacement for the VPN core's start contract (served by no registry), written from VpnUtils and
 * SimpleVpnActivity: asks for the VPN permission when the system wants it, then starts BaseService. The Boolean
 * result is true when the permission was refused.
 */
package com.github.shadowsocks.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import com.github.shadowsocks.bg.BaseService

class StartService : ActivityResultContract<Void?, Boolean>() {
    private var context: Context? = null
    private var permission: Intent? = null

    override fun getSynchronousResult(context: Context, input: Void?): SynchronousResult<Boolean>? {
        this.context = context.applicationContext
        // Asked in every mode here; the core asks only when running as a VPN.
        permission = VpnService.prepare(context)
        if (permission != null) return null
        start()
        return SynchronousResult(false)
    }

    override fun createIntent(context: Context, input: Void?) = permission ?: VpnService.prepare(context)!!

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        if (resultCode != Activity.RESULT_OK) return true
        start()
        return false
    }

    private fun start() = context?.let {
        ContextCompat.startForegroundService(it, Intent(it, BaseService::class.java))
    }
}
