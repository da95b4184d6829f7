/*
 * Keeps emitting one converted impact record every ten seconds. Each emission carries a newly
 * fetched token and the iteration count as its sensorEngineId.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ImpactDataProvider
import com.dratetec.mobilesdk.sensorengine.internal.impact.ImpactData
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * @param impactData ImpactData
 * @param secondsAgo Int
 * @param flow FlowCollector
 */
class ImpactRecordingFlow(
    private val sensorSource: ImpactDataProvider,
    private val impactData: ImpactData,
    private val secondsAgo: Int,
    private val flow: FlowCollector<SensorEngineImpactData>
) {
    suspend operator fun invoke() {
        var impactData = sensorSource.toSensorEngineImpactData(this.impactData)
        // The token offset adds the record's own age to the caller's offset, so 30 plus 5 gives
        // 35.
        val tokenSecondsAgo = this.impactData.secondsAgo.toInt() + secondsAgo
        (0 until Int.MAX_VALUE).forEach { iteration ->
            val token = sensorSource.sensorSource.fetchToken(iteration == 0, tokenSecondsAgo)
            // Each copy changes only these two fields and keeps every other field from the first
            // conversion.
            impactData = impactData.copy(sensorEngineId = iteration, tokenMinutesAgo = token)
            flow.emit(impactData)
            // The loop ends only when cancelled during emit or this delay, or after Int.MAX_VALUE
            // iterations.
            delay(10000L)
        }
    }
}
