/*
 * Combines a boolean flow derived from the planter's effective config with one derived from its
 * recording manager's flow for this tag. The combined flow is then handed to runWithErrorHandling.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.WakeupGeofencePlanter
import app.sensor.MappedFlow
import kotlinx.coroutines.flow.FlowKt
import kotlinx.coroutines.flow.m0_2

internal class WakeupGeofencePlanterRunJob(
    private val planter: WakeupGeofencePlanter,
) {
    suspend fun run() {
        val stopwatchFlow =
            MappedFlow(planter.sdkConfiguration.getEffectiveConfig(), 1)

        val aggregatorFlow =
            MappedFlow(planter.recordingManager.flowFor("WakeupGeofencePlanter.Run"), 3)

        val combinedFlow =
            FlowKt.u(
                m0_2(
                    stopwatchFlow,
                    aggregatorFlow,
                ) { isEnabled: Boolean, isRecording: Boolean ->
                    isEnabled && isRecording
                },
            )

        // Each combined value is passed to the planter's runWithErrorHandling method.
        FlowKt.m(combinedFlow, planter::runWithErrorHandling)
    }
}
