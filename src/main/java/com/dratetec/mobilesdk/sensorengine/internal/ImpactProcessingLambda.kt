/*
 * Handles one impact. It logs the start together with the current state name, starts timed
 * requests for the alert duration and waits on the impact's guid. It then emits the processor's
 * result flow to the engine's event flow.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorConfig
import app.sensor.SharedLogger
import app.sensor.SensorEngine2
import com.dratetec.mobilesdk.sensorengine.internal.impact.ImpactData

class ImpactProcessingLambda(
    private val engine: SensorEngine2,
    private val config: SensorConfig,
) {

    suspend operator fun invoke(impact: ImpactData) {
        engine.logger.log("Started processing a new impact")
        SharedLogger.loggers.info(
            SensorEngine2::class.java.simpleName,
            "Started processing a new impact",
            mapOf("state" to engine.stateHolder.current()?.stateName.toString()),
            null
        )

        // The same phoneImpactAlertDurationSeconds sets both the timed requests and the alert
        // duration passed to the impact processor.
        engine.timedRequests.start(config.phoneImpactAlertDurationSeconds)
        engine.timeWaiter.waitUntil(impact.guid)
        val flow = engine.impactProcessor.process(
            impact,
            config.phoneImpactAlertDurationSeconds,
            config.impactBufferHistorySeconds
        )
        engine.eventFlow.emit(flow)
    }
}
