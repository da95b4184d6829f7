package com.talvario.mobilesdk.fgs.tminternal

import com.talvario.mobilesdk.fgs.internal.init.FgsInitializer
import com.talvario.mobilesdk.fgs.tminternal.notification.CmtNotificationManager

/**
 * The foreground-service SDK: a manager that starts and stops the recording service, and the
 * manager of its notification.
 */
interface CmtFgs {
    fun cmtFgsManager(): CmtFgsManager

    fun cmtNotificationManager(): CmtNotificationManager

    /**
     * [notificationId] is the id the service's notification is posted under; [defaultNotification]
     * is shown while no other notification was requested.
     */
    data class Configuration(
        val notificationId: Int,
        val defaultNotification: CmtNotificationManager.Notification,
        val sdkConfiguration: CmtFgsSdkConfiguration,
    )

    companion object {
        suspend fun initialize(configuration: Configuration): CmtFgs =
            FgsInitializer.initialize(configuration)

        suspend fun deinitialize() {
            FgsInitializer.deinitialize()
        }
    }
}
