package com.talvario.mobilesdk.fgs.internal.notification

import android.app.Service
import com.talvario.mobilesdk.fgs.tminternal.notification.CmtNotificationManager

/** Moves the service in and out of the foreground and keeps its notification up to date. */
internal interface InternalNotificationManager {
    fun requestStartForeground(service: Service)

    fun requestStopForeground(service: Service)

    fun setNotification(cmtNotification: CmtNotificationManager.Notification?)
}
