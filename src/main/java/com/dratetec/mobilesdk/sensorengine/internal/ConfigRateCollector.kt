package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.SensorRequest
import app.sensor.SensorUtils
import app.sensor.SensorDataPipeline
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import kotlinx.coroutines.flow.first

internal class ConfigRateCollector(
        private val configuration: SensorEngineSdkConfiguration,
        private val engine: SensorDataPipeline
) {
    suspend fun collect(request: SensorRequest?) {
        val config = configuration.effectiveConfig.first()
        // A missing or unparseable key counts as enabled.
        val clockJumpsControlEnabled = SensorUtils.toBooleanOrNull((config["filterengine_clock_jump_control_enabled"])) ?: true

        // A null request is treated as rate 0.
        val rate = request?.rate ?: 0
        // Rate 0 always allows clock jumps. A nonzero rate forbids them only when control is
        // enabled, and otherwise leaves the setting as it was.
        when {
            rate == 0 -> engine.collectorSetReporter.allowClockJumps(true)
            clockJumpsControlEnabled -> engine.collectorSetReporter.allowClockJumps(false)
        }

        if (rate == 1) {
            engine.rateSetup.prepare()
        }
        // A null request turns optional tick entries on.
        engine.collectorSetReporter.enableWritingOptionalTickFileEntries(request == null || request.optionalTickFileEntriesEnabled)
        engine.collectorSetReporter.setRate(rate)
    }
}
