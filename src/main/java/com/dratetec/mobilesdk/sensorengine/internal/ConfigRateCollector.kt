/*
 * Applies a requested filter-engine rate to the tuple processor. Whether clock jumps are
 * controlled comes from the effective SDK configuration. collect reads one snapshot of that
 * configuration. It then sets, in order, clock-jump permission, raw-mode setup, optional tick-file
 * writing and the rate.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FilterEngineStateConfiguration
import app.sensor.SensorUtils
import app.sensor.TupleProcessor
import app.sensor.SensorUtils.toBooleanOrNull
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import kotlinx.coroutines.flow.first

internal class ConfigRateCollector(
        private val configuration: SensorEngineSdkConfiguration,
        private val engine: TupleProcessor
) {
    suspend fun collect(request: FilterEngineStateConfiguration?) {
        val config = configuration.effectiveConfig.first()
        // When the flag yields null, clock-jump control counts as enabled.
        val clockJumpsControlEnabled = config["filterengine_clock_jump_control_enabled"].toBooleanOrNull() ?: true

        val rate = request?.rate ?: 0
        // Rate 0 always allows jumps. A non-zero rate forbids them only while control is enabled;
        // otherwise the engine's current setting is left as it was.
        when {
            rate == 0 -> engine.filterEngine.allowClockJumps(true)
            clockJumpsControlEnabled -> engine.filterEngine.allowClockJumps(false)
        }

        if (rate == 1) {
            engine.filterEngineRawModeSelector.configure()
        }
        // A null request writes optional tick-file entries.
        engine.filterEngine.enableWritingOptionalTickFileEntries(request == null || request.writeOptionalTickFileEntries)
        engine.filterEngine.setRate(rate)
    }
}
