package app.sensor

import androidx.core.app.NotificationCompat

/**
 * The default extender of the foreground-service notification (ForegroundNotificationProvider):
 * puts the notification on the given channel with the given title, text and small icon.
 */
class ForegroundNotificationExtender(
    private val channelId: String,
    private val notificationTitle: String,
    private val notificationDescription: String,
    private val notificationIconId: Int,
) : NotificationCompat.Extender {
    override fun extend(builder: NotificationCompat.Builder): NotificationCompat.Builder =
        builder
            .setChannelId(channelId)
            .setContentTitle(notificationTitle)
            .setContentText(notificationDescription)
            .setSmallIcon(notificationIconId)
}
