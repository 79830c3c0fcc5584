/*
 * Replacement for the VPN core's entry point (the core is served by no registry), written from its callers (App,
 * VpnApplication, VpnUtils, SimpleVpnActivity): init keeps the application and the activity that the service's
 * notification opens, switchProfile selects a stored profile, stopService asks the running service to stop, and the
 * notification channel is named after the application's label. WorkManager gets a default configuration.
 */
package com.github.shadowsocks

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import androidx.work.Configuration
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.preference.DataStore
import kotlin.reflect.KClass

object Core : Configuration.Provider {
    const val CHANNEL = "service-vpn"

    lateinit var app: Application
    lateinit var configureClass: KClass<out Any>
    var notificationIcon = 0

    fun init(app: Application, configureClass: KClass<out Any>) {
        this.app = app
        this.configureClass = configureClass
        notificationIcon = app.applicationInfo.icon
        updateNotificationChannels()
    }

    /**
     * Defaults here; the core sets a process name and executors.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    fun switchProfile(id: Long) {
        // Only stores the id; the core's version creates a profile when the id has none and
        // returns it.
        DataStore.profileId = id
    }

    fun stopService() = app.sendBroadcast(Intent(BaseService.ACTION_CLOSE).setPackage(app.packageName))

    fun setIconDrawable(res: Int) {
        notificationIcon = res
    }

    fun updateNotificationChannels() {
        if (Build.VERSION.SDK_INT < 26) return
        app.getSystemService(NotificationManager::class.java)?.createNotificationChannel(NotificationChannel(CHANNEL,
            app.applicationInfo.loadLabel(app.packageManager), NotificationManager.IMPORTANCE_LOW))
    }
}
