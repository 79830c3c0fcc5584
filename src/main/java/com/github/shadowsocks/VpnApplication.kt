/*
 * Application entry that starts Core with SimpleVpnActivity as its activity class, hands
 * WorkManager configuration to Core by delegation, and refreshes notification channels on every
 * configuration change.
 */
package com.github.shadowsocks

import android.app.Application

import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration

open class VpnApplication : Application(), Configuration.Provider by Core {

    override fun onCreate() {
        super.onCreate()
        Core.init(this, SimpleVpnActivity::class)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        Core.updateNotificationChannels()
    }
}
