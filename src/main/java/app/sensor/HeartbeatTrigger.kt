/*
 * Pairs the reason for a heartbeat with push data that may be null.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatReason

internal data class HeartbeatTrigger(
    val reason: HeartbeatReason,
    val pushData: HeartbeatPushData?,
)
