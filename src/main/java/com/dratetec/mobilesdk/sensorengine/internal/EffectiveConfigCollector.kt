/*
 * Collects the SDK's effective configuration flow, passing each value to a SwitchingFlowCollector
 * created with 1 and this initializer.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineInitializer
import app.sensor.SwitchingFlowCollector
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectEffectiveConfig(initializer: SensorEngineInitializer) {
    initializer.sdkConfiguration.getEffectiveConfig().collect(SwitchingFlowCollector(1, initializer))
}
