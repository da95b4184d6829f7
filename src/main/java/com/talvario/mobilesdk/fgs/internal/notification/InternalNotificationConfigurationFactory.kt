/*
 * Builds InternalNotificationConfiguration values by pairing each notification's extender with the
 * id from the FGS configuration, which is read once at construction. A non-positive id is replaced
 * by a fallback and logged as a warning on every create call.
 */
package com.talvario.mobilesdk.fgs.internal.notification

import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.fgs.tminternal.CmtFgs
import com.talvario.mobilesdk.fgs.tminternal.notification.CmtNotificationManager

internal class InternalNotificationConfigurationFactory(
    config: CmtFgs.Configuration,
) {
    private val logger = logger("FGS.InternalNotificationConfigurationFactory")

    private val notificationId: Int = config.notificationId

    companion object {
        const val INVALID_NOTIFICATION_ID = "Invalid notification id"
        const val DEFAULT_NOTIFICATION_ID = 9874

        const val DEFAULT_NOTIFICATION_CHANNEL_ID = "DriveDetectorChannelId"
    }

    private fun getNotificationId(): Int {
        // Only strictly positive ids pass, so 0 or -5 both yield 9874.
        return if (notificationId > 0) {
            notificationId
        } else {
            logger.w(INVALID_NOTIFICATION_ID, mapOf("id" to notificationId.toString()))
            DEFAULT_NOTIFICATION_ID
        }
    }

    /**
     * The id does not depend on the notification, so every configuration from one factory carries
     * the same id.
     */
    fun create(
        notification: CmtNotificationManager.Notification,
    ): InternalNotificationConfiguration {
        return InternalNotificationConfiguration(
            id = getNotificationId(),
            extender = notification.extender
        )
    }
}
