/*
 * Describes a hard brake by zoned time and severity; identifier defaults to null.
 */
package com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake

import java.time.ZonedDateTime

data class SensorEngineHardBrakeEvent(
    val time: ZonedDateTime,
    val severity: Double,
    val identifier: String? = null
)
