package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData

/**
 * Builds MagnetometerData from uncalibrated magnetic-field events.
 */
internal class MagnetometerCollector(
    private val sensorProvider: FlowFactory,
    private val collector: InitialValue,
    private val timeProvider: TimeProvider2,
) : SensorCollector() {

  private val sensorType = Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED

  override fun InitialValue.createData(
      event: SensorEvent,
  ): BaseData {
    // Uncalibrated events carry six values, so indices 0 to 5 are always present.
    val uncalibratedVector = event.values

    return MagnetometerData(
        sensorAccuracy = event.accuracy,
        gmtTightEventUTCNanos = event.timestamp,
        uncorrectedX = uncalibratedVector[3],
        uncorrectedY = uncalibratedVector[4],
        uncorrectedZ = uncalibratedVector[5],
        calibratedX = uncalibratedVector[0],
        calibratedY = uncalibratedVector[1],
        calibratedZ = uncalibratedVector[2],
        batteryLevel = -1,
        batteryHealth = "UNKNOWN",
        gmtBroadcastCollectorUTC = 0L,
    )
  }

  override fun getSensorManager(): FlowFactory = sensorProvider

  override fun getRecordingConfig(): InitialValue = this.collector

  override fun getSensorType(): Int = sensorType

  override fun getTimeProvider(): TimeProvider2 = timeProvider
}
