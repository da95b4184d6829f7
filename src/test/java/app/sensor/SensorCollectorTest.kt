/*
 * Runs the hardware sample collectors over a fake sensor factory whose flow emits the collector's
 * mapping of each canned event and then throws a failure, if one is given. The output of
 * handleEvent is collected into a list so the whole sequence can be checked in order. That
 * sequence is a start record stamped with getNow's 1000, then the samples, and finally a failure
 * record if the sensor flow threw. observeState is checked only for a collector that has no
 * configuration.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.NullSensorException
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorFailData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorStopData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HardwareSensorCollectorStartData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSensor

/** The hardware sample collectors: sensor events in, start record + samples (+ failure/stop records) out. */
@RunWith(RobolectricTestRunner::class)
class SensorCollectorTest {

    private val clock = object : TimeProvider2 {
        override fun getElapsed() = 0L
        override fun getNow() = 1_000L
        override fun getSessionId() = ""
        override fun getIndex(timestamp: Long) = 0
        override fun getEndTime() = 0L
        override fun getStartTime() = 0L
        override fun getOffset(timestamp: Long) = 0
        override fun getDeviceId() = ""
        override fun adjustToStart(timestamp: Long) = timestamp
    }

    /** A sensor manager whose listener gets [events] and then, if given, fails with [failure]. */
    private fun sensors(vararg events: SensorEvent, failure: Throwable? = null) = object : FlowFactory {
        // The failure is thrown only after all events, so the samples before it still reach the
        // collector.
        override fun <T> create(sensorCount: Int, config: AccelerationConfiguration, block: (Any?) -> Any?): Flow<*> = flow {
            events.forEach { emit(block(it)) }
            failure?.let { throw it }
        }
    }

    private fun event(type: Int, timestamp: Long, vararg values: Float) =
        SensorEvent(ShadowSensor.newInstance(type), 3, timestamp, values)

    @Test
    fun barometerEventsBecomePressureSamplesAfterTheStartRecord() = runBlocking {
        val collector = PressureSensorSource(sensors(event(Sensor.TYPE_PRESSURE, 5_000, 1013.25f)), InitialValue(21), clock)

        // The pressure sample keeps the event's timestamp of 5000 and its single value unchanged.
        assertEquals(
            listOf(HardwareSensorCollectorStartData(PressureSensorSource::class, 1_000), PressureData(5_000, 1013.25f, "UNKNOWN", 0L)),
            collector.handleEvent(PressureConfiguration()).toList()
        )
    }

    @Test
    fun magnetometerAndGameRotationValuesGoToTheirFields() = runBlocking {
        // An uncalibrated magnetometer event carries six values. The sample puts the last three
        // (0.1, 0.2, 0.3) before the first three (1, 2, 3), and the accuracy 3 from event() leads
        // the record.
        val mag = event(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED, 7, 1f, 2f, 3f, 0.1f, 0.2f, 0.3f)
        val magnetometer = MagnetometerCollector(sensors(mag), InitialValue(21), clock)
        assertEquals(
            MagnetometerData(3, 7, 0.1f, 0.2f, 0.3f, 1f, 2f, 3f, -1, "UNKNOWN", 0L),
            magnetometer.handleEvent(MagnetometerConfiguration()).toList().last()
        )

        // Game rotation values arrive as x, y, z, w; the quaternion puts w (0.9) first, followed
        // by x, y and z.
        val rotation = event(Sensor.TYPE_GAME_ROTATION_VECTOR, 9, 0.1f, 0.2f, 0.3f, 0.9f)
        val quaternion = SensorEventCollector(sensors(rotation), InitialValue(21), clock)
        assertEquals(
            QuaternionData(9, 0.9f, 0.1f, 0.2f, 0.3f, "UNKNOWN", 0L),
            quaternion.handleEvent(QuaternionGameRotationConfiguration()).toList().last()
        )
    }

    @Test
    fun unreadableEventsAreSkippedAndASensorFailureEndsWithAFailureRecord() = runBlocking {
        // An event without values can't be read: it is logged and dropped, the flow goes on.
        val collector = PressureSensorSource(
            sensors(event(Sensor.TYPE_PRESSURE, 1), failure = NullSensorException(Sensor.TYPE_PRESSURE)), InitialValue(21), clock
        )

        // The unreadable event leaves no sample, and the thrown NullSensorException becomes a
        // CollectorFailData instead of escaping toList.
        assertEquals(
            listOf(HardwareSensorCollectorStartData(PressureSensorSource::class, 1_000), CollectorFailData(PressureSensorSource::class)),
            collector.handleEvent(PressureConfiguration()).toList()
        )
    }

    @Test
    fun aCollectorWithoutConfigurationEmitsItsStopRecord() = runBlocking {
        val collector = PressureSensorSource(sensors(), InitialValue(21), clock)
        // With nothing ever set in configState, the first emission of observeState is the stop
        // record.
        assertEquals(CollectorStopData(PressureSensorSource::class), collector.observeState().first())
    }
}
