package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.PipelineMode
import com.dratetec.mobilesdk.sensorengine.internal.SinkMode
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineMode

internal object SensorEngineSettingsFactory {
    fun createSettings(
        internalEngineConfiguration: EngineConfiguration,
        effectiveConfig: Map<String, Any>,
        unifiedAllowed: Boolean,
        highSamplingAvailable: Boolean,
    ): ConfigSnapshot {
        val engineMode = internalEngineConfiguration.engineMode
        val pipelineMode = effectiveConfig.parsePipelineConfig()
        val isOneCmt = engineMode is SensorEngineMode.OneCmt
        // OneCmt ignores pipeline mode here. Other modes need UNIFIED.
        val collectorEnabled = when {
            // OneCmt always runs the collector
            isOneCmt -> true
            // Otherwise only in unified mode
            else -> pipelineMode == PipelineMode.UNIFIED
        }
        val detectionEnabled = when {
            // OneCmt runs detection whenever remote allows it
            isOneCmt -> unifiedAllowed
            // Otherwise unified mode and remote permission are both required
            else -> pipelineMode == PipelineMode.UNIFIED && unifiedAllowed
        }
        // A missing or unparseable value counts as false. Java sampling also needs the collector,
        // so DIRECT mode turns it off outside OneCmt.
        val nativeSamplingEnabled = effectiveConfig["exp_java_sensor_collection"]
            .toBooleanOrNull() ?: false
        val javaSamplingEnabled = nativeSamplingEnabled && collectorEnabled
        val externalDetectorEnabled = when (engineMode) {
            is SensorEngineMode.TrueMotion -> engineMode.externalDetector
            else -> false
        }
        // This when is an expression, so a new PipelineMode value will not compile until it is
        // mapped to a sink.
        val sinkMode = when (pipelineMode) {
            PipelineMode.DIRECT -> SinkMode.EventData
            PipelineMode.UNIFIED -> SinkMode.Tick
        }
        val highSamplingRequested = highSamplingAvailable
        val isAaos = when (engineMode) {
            is SensorEngineMode.OneCmt -> engineMode.isAaos
            else -> false
        }
        // If the key is missing or not an integer, the value is -1.
        val samplingRate = effectiveConfig["accelerometer_sampling_rate"]
            .toIntOrNull() ?: -1

        return ConfigSnapshot(
            pipelineMode = pipelineMode,
            javaSamplingEnabled = javaSamplingEnabled,
            externalDetectorEnabled = externalDetectorEnabled,
            detectionEnabled = detectionEnabled,
            sinkMode = sinkMode,
            isAaos = isAaos,
            highSamplingRequested = highSamplingRequested,
            samplingRate = samplingRate,
        )
    }
}
