/*
 * Suspending body that joins the effective SDK configuration flow with the raw filter mode
 * selection flow and collects the merged values.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import core.DefaultSessionFactory
import app.sensor.SensorInitializer
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.u

/**
 * Combines the effective configuration with the raw mode selection and collects the result.
 */
internal class EffectiveConfigLambda(private val owner: SensorInitializer) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val configFlow = owner.sdkConfiguration.getEffectiveConfig()
        val filterFlow = owner.filterEngineRawModeSelection.flow()
        // combine waits until both flows have emitted, then emits again on each new value from
        // either, merged by StateCombiner.
        val combined = combine(configFlow, filterFlow, StateCombiner(owner)).u()
        combined.collect(DefaultSessionFactory(12, owner))
    }
}
