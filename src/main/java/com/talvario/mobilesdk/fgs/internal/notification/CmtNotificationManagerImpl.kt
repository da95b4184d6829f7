/*
 * Implements CmtNotificationManager by switching to the main dispatcher taken from the injected
 * Dispatchers and handing the notification to InternalNotificationManager, so callers may call
 * setNotification from any coroutine context.
 */
package com.talvario.mobilesdk.fgs.internal.notification

import com.talvario.mobilesdk.drivedetector.util.tminternal.dispatchers.Dispatchers
import com.talvario.mobilesdk.fgs.tminternal.notification.CmtNotificationManager
import kotlinx.coroutines.withContext

internal class CmtNotificationManagerImpl(
    private val internalNotificationManager: InternalNotificationManager,
    private val dispatchers: Dispatchers,
) : CmtNotificationManager {
    /**
     * Suspends until the delegate call on the main dispatcher returns, and any exception it throws
     * reaches the caller.
     */
    override suspend fun setNotification(notification: CmtNotificationManager.Notification) {
        // the notification is always updated on the main thread
        withContext(dispatchers.main) {
            internalNotificationManager.setNotification(notification)
        }
    }
}
