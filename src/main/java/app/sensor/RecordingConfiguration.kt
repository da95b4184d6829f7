/*
 * Groups the flags and values that select how recording runs, from the pipeline setup to the
 * accelerometer sampling rate.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.Xp
import com.dratetec.mobilesdk.sensorengine.internal.SinkMode

data class RecordingConfiguration(
    val pipelineConfig: Xp,
    val javaSideFeSensorCollection: Boolean,
    val externalDetector: Boolean,
    val useSensorFlow: Boolean,
    val externalDiagnosticTarget: SinkMode,
    val isAaos: Boolean,
    val highSamplingRateAvailable: Boolean,
    val accelerometerSamplingRate: Int
) {
    /**
     * The empty companion object gives extension functions a receiver to attach to.
     */
    companion object
}
