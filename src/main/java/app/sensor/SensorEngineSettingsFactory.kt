/*
 * Builds the recording configuration from the engine mode, the effective config map and two
 * availability flags. The parsed pipeline mode and whether the mode is OneCmt decide whether the
 * collector and detection run. Two map keys supply the sampling flag and the accelerometer rate,
 * falling back to false and -1. The pipeline mode also picks the diagnostic sink.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.Xp
import com.dratetec.mobilesdk.sensorengine.internal.SinkMode
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineMode
import app.sensor.SensorUtils.parsePipelineConfig
import app.sensor.SensorUtils.toBooleanOrNull
import app.sensor.SensorUtils.toIntegerOrNull

internal object SensorEngineSettingsFactory {
    fun createSettings(
        internalEngineConfiguration: EngineConfiguration,
        effectiveConfig: Map<String, Any>,
        unifiedAllowed: Boolean,
        highSamplingAvailable: Boolean,
    ): RecordingConfiguration {
        val engineMode = internalEngineConfiguration.sensorEngineMode
        val pipelineMode = effectiveConfig.parsePipelineConfig()
        val isOneCmt = engineMode is SensorEngineMode.OneCmt
        val collectorEnabled = when {
            // OneCmt always runs the collector
            isOneCmt -> true
            // Otherwise only in unified mode
            else -> pipelineMode == Xp.UNIFIED
        }
        val detectionEnabled = when {
            // OneCmt runs detection whenever remote allows it
            isOneCmt -> unifiedAllowed
            // Otherwise unified mode and remote permission are both required
            else -> pipelineMode == Xp.UNIFIED && unifiedAllowed
        }
        // A missing key or a value that does not read as a boolean turns this off.
        val nativeSamplingEnabled = effectiveConfig["exp_java_sensor_collection"]
            .toBooleanOrNull() ?: false
        // Java sampling also requires the collector; for example, a non-OneCmt engine in B mode
        // gets false here even when the flag is true.
        val javaSamplingEnabled = nativeSamplingEnabled && collectorEnabled
        val externalDetectorEnabled = when (engineMode) {
            is SensorEngineMode.TrueMotion -> engineMode.externalDetector
            else -> false
        }
        // This when is an expression, so a new Xp value will not compile until it is
        // mapped to a sink.
        val sinkMode = when (pipelineMode) {
            Xp.B -> SinkMode.EventData
            Xp.UNIFIED -> SinkMode.Tick
        }
        // Passed through unchanged; no config key can override it.
        val highSamplingRequested = highSamplingAvailable
        val isAaos = when (engineMode) {
            is SensorEngineMode.OneCmt -> engineMode.isAaos
            else -> false
        }
        // The value is -1 when the key is absent or not an integer.
        val samplingRate = effectiveConfig["accelerometer_sampling_rate"]
            .toIntegerOrNull() ?: -1

        return RecordingConfiguration(
            pipelineConfig = pipelineMode,
            javaSideFeSensorCollection = javaSamplingEnabled,
            externalDetector = externalDetectorEnabled,
            useSensorFlow = detectionEnabled,
            externalDiagnosticTarget = sinkMode,
            isAaos = isAaos,
            highSamplingRateAvailable = highSamplingRequested,
            accelerometerSamplingRate = samplingRate,
        )
    }
}
