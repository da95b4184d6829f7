/*
 * Turns uncalibrated magnetometer events into MagnetometerData records, and hands its sensor
 * source and recording settings to SensorCollector through the overridden sensorManager and
 * recordingConfig properties.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData

internal class MagnetometerCollector(
    private val sensorProvider: FlowFactory,
    private val collector: InitialValue,
    override val timeProvider: TimeProvider2,
) : SensorCollector() {

  override val sensorType = Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED

  override fun InitialValue.createData(
      event: SensorEvent,
  ): BaseData {
    // For this sensor type, Android puts the uncalibrated x, y and z readings in indices 0 to 2
    // and the estimated bias in indices 3 to 5.
    val uncalibratedVector = event.values

    // computedBias, trackingState and id get fixed values rather than values from the event.
    return MagnetometerData(
        accuracy = event.accuracy,
        timestamp = event.timestamp,
        xBias = uncalibratedVector[3],
        yBias = uncalibratedVector[4],
        zBias = uncalibratedVector[5],
        xUncalibrated = uncalibratedVector[0],
        yUncalibrated = uncalibratedVector[1],
        zUncalibrated = uncalibratedVector[2],
        computedBias = -1,
        trackingState = "UNKNOWN",
        id = 0L,
    )
  }

  override val sensorManager: FlowFactory get() = sensorProvider

  override val recordingConfig: InitialValue get() = this.collector
}
