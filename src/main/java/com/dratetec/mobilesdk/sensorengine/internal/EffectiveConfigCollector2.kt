package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorStateHolder2
import app.sensor.SwitchingFlowCollector
import app.sensor.TransformingFlow3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

internal class EffectiveConfigCollector2(
    private val owner: SensorStateHolder2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // distinctUntilChanged drops repeats of an equal config, so the collector sees only
        // changes.
        val flow = TransformingFlow3(owner.sdkConfiguration.effectiveConfig, 5).distinctUntilChanged()
        flow.collect(SwitchingFlowCollector(2, owner))
    }
}
