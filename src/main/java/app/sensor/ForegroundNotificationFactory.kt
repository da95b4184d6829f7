/*
 * Builds the notification builder for a foreground service. Tapping the notification opens the
 * app's launch activity, the configured extender customizes the builder, and a low-importance
 * channel is registered under whatever channel id results. Each read of the notification property,
 * or each getFlow call, creates a fresh builder and registers the channel again.
 */
package app.sensor

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat.Builder
import com.talvario.drivewell.R

class ForegroundNotificationFactory(
    private val context: Context,
    private val notificationConfiguration: NotificationConfiguration
) : FlowProvider {

    override fun getFlow(): Builder = notification

    val notification: Builder
        get() {
            val launchIntent = context.packageManager
                .getLaunchIntentForPackage(context.applicationInfo.packageName)

            // Starts with an empty channel id. The extender may set one, and an empty id is
            // replaced by the default below.
            val builder = Builder(context, "")
            builder.setContentIntent(PendingIntent.getActivity(
                context,
                0,
                launchIntent,
                PendingIntent.FLAG_IMMUTABLE
            ))

            notificationConfiguration.notificationExtender.extend(builder)

            // Built only to read back the channel id and small icon chosen by the extender; the
            // builder itself is what gets returned.
            val notification = builder.build()
            val channelId = notification.channelId.ifEmpty { "tmo_foreground_service" }
            val channelName = context.getString(R.string.tmo_notification_channel_name)

            val channel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_LOW
            )

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Registering an existing channel id updates that channel rather than adding a second
            // one, so repeated reads do not multiply channels.
            notificationManager.createNotificationChannel(channel)

            builder.setChannelId(channelId)

            // A missing icon, or one whose resource id is 0, falls back to the bundled foreground
            // icon.
            if ((notification.smallIcon?.resId ?: 0) == 0) {
                builder.setSmallIcon(R.drawable.ic_foreground)
            }

            builder.setPriority(1)

            return builder
        }
}
