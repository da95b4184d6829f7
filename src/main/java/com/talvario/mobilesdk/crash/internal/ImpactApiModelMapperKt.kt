/*
 * Converts sensor engine impact data into the network impact model, copying each field by name
 * except the second constructor argument, which is always set to 0L.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.network.impact.ImpactApiModel
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactData

internal fun SensorEngineImpactData.toImpactApiModel(): ImpactApiModel {
    return ImpactApiModel(
        phoneImpactId = phoneImpactId,
        0L,
        durationMillis = durationMillis,
        filterEngineTimestamp = filterEngineTimestamp,
        phoneTimestamp = phoneTimestamp,
        planarMagnitude = planarMagnitude,
        sequence = sequence,
        ticks = ticks
    )
}
