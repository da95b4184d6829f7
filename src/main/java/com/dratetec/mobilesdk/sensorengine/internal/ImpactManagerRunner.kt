/*
 * Runs the impact manager: wraps the effective SDK configuration and the manager in a
 * TransformingFlow3, passes it through j_2, and hands a block calling doRun to j_2.m; any
 * throwable raised along the way is reported and logged rather than rethrown.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ErrorReporter
import app.sensor.SensorEngine2
import app.sensor.SensorUtils2
import app.sensor.SharedLogger
import app.sensor.TransformingFlow3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.j_2

internal class ImpactManagerRunner(
    private val manager: SensorEngine2,
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            val configFlow = j_2.u(TransformingFlow3(
                manager.sdkConfiguration.getEffectiveConfig(),
                manager,
                21,
            ))
            j_2.m(configFlow) {
                manager.doRun(it)
            }
        } catch (t: Throwable) {
            // The error is reported with no extra data, then logged with an empty context map
            // under a name taken from the scope.
            ErrorReporter.report(t, null)
            val loggingContext = emptyMap<String, Any>()
            SharedLogger.loggers.error(SensorUtils2.simpleNameOf(scope, SharedLogger),"Impact manager failure", loggingContext, t)
        }
    }
}
