/*
 * Reads the effective SDK configuration from the forwarder, wraps it in a TransformingFlow3 with
 * argument 18 and applies u(), then collects each emitted value through a SensorFlowConfigParser
 * that shares the same forwarder with a SwitchingFlowCollector.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorConfigFlowSource
import app.sensor.SensorFlowConfigParser
import app.sensor.SensorFlowConfigForwarder
import app.sensor.SwitchingFlowCollector
import app.sensor.TransformingFlow3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.u

private suspend fun CoroutineScope.EffectiveConfigFlowLambda(starter: SensorFlowConfigForwarder) {
    val effectiveConfig = starter.sdkConfiguration.getEffectiveConfig()
    val flow = TransformingFlow3(effectiveConfig, 18).u()
    val collector = SwitchingFlowCollector(7, starter)
    // collect suspends until the flow completes or the coroutine is cancelled, so this function
    // returns only then.
    flow.collect(SensorFlowConfigParser(collector, starter))
}
