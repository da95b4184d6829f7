package com.dratetec.mobilesdk.sensorengineinterface.tminternal

import notification.NotificationExtender

/**
 * Every field defaults to null, so callers may set any subset.
 */
data class SensorEngineNotificationConfiguration(
    val iconId: Int? = null,
    val id: Int? = null,
    val title: String? = null,
    val text: String? = null,
    val extender: NotificationExtender? = null
)
