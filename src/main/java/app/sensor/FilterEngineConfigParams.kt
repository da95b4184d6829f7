/*
 * Bundles a filter engine configuration with a flag saying whether sensor collection is enabled.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.FilterEngineConfiguration

data class FilterEngineConfigParams(
        val filterEngineConfig: FilterEngineConfiguration,
        val enableSensorCollection: Boolean,
)
