package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.NoLoState
import app.sensor.NoloMovementEnabledMapper
import kotlinx.coroutines.flow.flow

import app.sensor.NoLoStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

internal class NoLoEnabledConfigCollector(
    private val owner: NoLoStateHolder,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // distinctUntilChanged drops repeats of an equal config, so the collector sees only
        // changes.
        // The NoLo movement detector's flag of each configuration (case 5 of TransformingFlow3)
        // becomes the enabled flag of the NoLo state (case 2 of SwitchingFlowCollector).
        val flow = flow<Boolean> { owner.sdkConfiguration.effectiveConfig.collect(NoloMovementEnabledMapper(this)) }.distinctUntilChanged()
        flow.collect { enabled -> owner._stateFlow.value = NoLoState(owner._stateFlow.value.isAvailable, enabled) }
    }
}
