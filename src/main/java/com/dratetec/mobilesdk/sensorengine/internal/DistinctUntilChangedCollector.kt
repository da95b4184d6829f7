/*
 * Collects the configured mode's state transitions and drops each value that StateEquivalence
 * judges equal to the one before it. The values that remain go to a StatePairCollector built from
 * the downstream collector and the mode.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredMode
import app.sensor.StatePairCollector
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

internal class DistinctUntilChangedCollector {
    suspend fun collect(
        collector: FlowCollector<Any?>,
        configuredMode: ConfiguredMode,
    ) {
        val dataSupplier = configuredMode.stateTransition
        val equivalence = StateEquivalence
        val distinctUntilChanged = dataSupplier.distinctUntilChanged(equivalence)
        distinctUntilChanged.collect(StatePairCollector(collector, configuredMode))
    }
}
