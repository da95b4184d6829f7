/*
 * Holds notification settings whose fields all default to null, so callers can set any subset.
 */
package com.dratetec.mobilesdk.sensorengineinterface.tminternal

import androidx.core.app.NotificationCompat.Extender

data class SensorEngineNotificationConfiguration(
    val iconId: Int? = null,
    val id: Int? = null,
    val title: String? = null,
    val text: String? = null,
    val extender: Extender? = null
)
