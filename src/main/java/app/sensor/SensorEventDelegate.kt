/*
 * Implements PabloDelegate without adding members of its own. outputStream and the nullable
 * accelerometerHandler are plain constructor parameters and are not stored, while every other
 * dependency is kept as a public property.
 */
package app.sensor

import com.dratetec.recording.pablo.PabloDelegate

class SensorEventDelegate(
    outputStream: kotlinx.coroutines.channels.SendChannel<*>,
    val crashDetectionEnabler: FlowHolder,
    val crashEventHandler: MetadataSink,
    accelerometerHandler: AccelerometerHandler?,
    val gpsStateProvider: SensorConfigProvider,
    val timedRequests: AltitudeSource,
    val sessionProvider: SessionInfoSource,
    val batteryInfo: LocationQuality,
    val timeProvider: InfractionTimeSource,
    val hardBrakeEventHandler: HardBrakeListener
) : PabloDelegate {

}
