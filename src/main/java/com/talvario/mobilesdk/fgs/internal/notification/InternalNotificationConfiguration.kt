/*
 * Pairs a notification id with the NotificationCompat.Extender to apply to its builder.
 */
package com.talvario.mobilesdk.fgs.internal.notification

import androidx.core.app.NotificationCompat.Extender
internal data class InternalNotificationConfiguration(
    val id: Int,
    val extender: Extender,
)
