/*
 * Builds an ImpactRecordingFlow from this provider, the initial sample, the input rate and the
 * collector, and hands it to limitTime with the delay.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ImpactDataProvider
import app.sensor.limitTime
import com.dratetec.mobilesdk.sensorengine.internal.impact.ImpactData
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

internal suspend fun ImpactDataProvider.delayedImpactCollect(
    delaySeconds: Int,
    initial: ImpactData,
    inputHz: Int,
    collector: FlowCollector<ImpactData>,
) {
    // For example, 5 seconds becomes 5000 milliseconds.
    val delayMillis = TimeUnit.SECONDS.toMillis(delaySeconds.toLong())
    limitTime(delayMillis, ImpactRecordingFlow(this, initial, inputHz, collector))
}
