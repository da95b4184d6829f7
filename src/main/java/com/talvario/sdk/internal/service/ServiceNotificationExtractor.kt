package com.talvario.sdk.internal.service

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import com.talvario.sdk.internal.config.SdkConfiguration
import com.talvario.sdk.internal.config.getFleetUser
import com.talvario.sdk.internal.config.isNullServiceNotificationAllowed
import com.talvario.sdk.types.ServiceState
import kotlinx.coroutines.flow.first

/**
 * Takes the foreground service notification for a service state from the app's
 * [com.talvario.sdk.CmtServiceListener]: its fleet notification for a fleet user, else its
 * ordinary one.
 */
internal class ServiceNotificationExtractor(
    private val context: Context,
    private val configuration: SdkConfiguration,
    private val holder: CmtServiceListenerHolder,
) {
    /**
     * Null when the listener gives no notification for [state] and the configuration allows a null
     * notification; when it doesn't, the ACTIVE_IDLE notification stands in.
     */
    suspend fun extractFor(state: ServiceState): NotificationData? {
        val config = configuration.effectiveConfig.first()
        var notification = notificationFor(state, config.getFleetUser())
        if (notification == null && !config.isNullServiceNotificationAllowed()) {
            notification = notificationFor(ServiceState.ACTIVE_IDLE, config.getFleetUser())
        }
        if (notification == null) return null
        return NotificationData(holder.listener.getNotificationId(), notification)
    }

    private fun notificationFor(state: ServiceState, isFleetUser: Boolean): Notification? {
        val listener = holder.listener
        return (if (isFleetUser) listener.getFleetNotification(state) else null)
            ?: listener.getNotification(state)
    }

    /**
     * A notification the listener built, and the id it is shown under.
     */
    class NotificationData(
        val id: Int,
        val notification: Notification,
    ) {
        fun asExtender(): NotificationCompat.Extender =
            NotificationCompat.Extender { builder -> extendNotification(this, builder) }

        companion object {
            /**
             * Copies the listener's notification (icon, texts, tap action, ongoing flag) into the
             * builder the foreground service shows.
             */
            @JvmStatic
            fun extendNotification(data: NotificationData, builder: NotificationCompat.Builder): NotificationCompat.Builder {
                val notification = data.notification
                val extras = notification.extras
                return builder
                    .setSmallIcon(notification.icon)
                    .setContentTitle(extras.getCharSequence(Notification.EXTRA_TITLE))
                    .setContentText(extras.getCharSequence(Notification.EXTRA_TEXT))
                    .setContentIntent(notification.contentIntent)
                    .setOngoing(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
            }
        }
    }
}
