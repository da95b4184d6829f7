package com.talvario.mobilesdk.fgs.tminternal.notification

import androidx.core.app.NotificationCompat

/** Shows the foreground service's notification, or a notification that outlives it. */
interface CmtNotificationManager {
    suspend fun setNotification(notification: Notification)

    /**
     * [extender] fills in the notification's content; [lifecycle] tells whether the notification
     * goes away with the foreground service ([Lifecycle.ForegroundService]) or stays
     * ([Lifecycle.Unbound]).
     */
    data class Notification(
        val extender: NotificationCompat.Extender,
        val lifecycle: Lifecycle,
    ) {
        enum class Lifecycle {
            ForegroundService,
            Unbound,
        }
    }
}
