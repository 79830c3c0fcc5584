/*
 * Posts an ongoing tools notification with two buttons. One button opens BoostActivity, and the
 * other sends a "toggle_vpn" intent to HomeActivity. A channel id is needed first; below API 26
 * none is returned, so nothing is posted there.
 */
package com.fennonia.candy

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.prirara.clean.BoostActivity

object NotifyUtils {
    /**
     * Registers the channel and returns its id only on API 26+; creating a channel with an
     * existing id does not add a duplicate. On older versions it returns null, which the caller
     * treats as "do not post".
     */
    private fun createNotificationChannel(context: Context, channelId: String, name: String, importance: Int): String? {
        // 在 Android 8.0+ (API 26) 中需要创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(channelId, name, importance)
            notificationManager.createNotificationChannel(channel)
            return channelId
        }
        return null
    }
    fun showToolsNotification(context: Context) {
        val channelId =
            createNotificationChannel(context, "tools", "tools", NotificationManager.IMPORTANCE_DEFAULT)
        // The layout notify_connect must contain the clear_junk and connect_vpn views that the
        // click intents are attached to.
        val remoteViews = RemoteViews(context.packageName, R.layout.notify_connect)
        val cleanJunkIntent = Intent(context, BoostActivity::class.java)
        val connectVpnIntent = Intent(context, HomeActivity::class.java).apply {
            action = "toggle_vpn"
        }
        // Both PendingIntents use request code 0 but remain distinct because their intents target
        // different activities. FLAG_IMMUTABLE is required for PendingIntents from API 31.
        remoteViews.setOnClickPendingIntent(
            R.id.clear_junk,
            PendingIntent.getActivity(
                context,
                0,
                cleanJunkIntent,
                PendingIntent.FLAG_IMMUTABLE
            ))
        remoteViews.setOnClickPendingIntent(
            R.id.connect_vpn,
            PendingIntent.getActivity(
                context,
                0,
                connectVpnIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        )
        // Skipped entirely below API 26, because channelId is null there.
        channelId?.let {
            val builder = NotificationCompat.Builder(context, it)
                .setSmallIcon(R.drawable.ic_candy) // 小图标
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setOngoing(true)
                .setCustomContentView(remoteViews)
                .setAutoCancel(true)

            // 显示通知
            val notificationManager = NotificationManagerCompat.from(context)
            // With the fixed id 999, each call replaces the earlier tools notification instead of
            // adding another. On API 33+ the notification is only shown if POST_NOTIFICATIONS has
            // been granted.
            notificationManager.notify(999, builder.build())
        }
    }
}
