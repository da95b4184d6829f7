package com.talvario.mobilesdk.fgs.internal.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * Makes the builder of the service's notification: on the drive detector's channel (created on
 * first use, named after the app), with the app's icon, filled in by the configuration's extender.
 */
internal class NotificationBuilderFactory(
    private val context: Context,
    private val packageManager: PackageManager,
    private val notificationManager: NotificationManager,
) {
    fun createBuilder(config: InternalNotificationConfiguration): NotificationCompat.Builder {
        val channelId = InternalNotificationConfigurationFactory.DEFAULT_NOTIFICATION_CHANNEL_ID
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            notificationManager.getNotificationChannel(channelId) == null
        ) {
            val name = packageManager.getApplicationLabel(context.applicationInfo)
            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW)
            )
        }
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(context.applicationInfo.icon)
            .setOngoing(true)
            .extend(config.extender)
    }
}
