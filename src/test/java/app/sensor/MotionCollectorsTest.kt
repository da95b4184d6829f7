/*
 * Exercises the motion collectors with a fake sensor factory. Its flow passes each canned
 * SensorEvent through the collector's block and emits the result, and it records the first
 * argument of each create call. A fixed clock returns 2000 from getNow, which appears in start
 * records; its other answers are zeros, empty strings or the identity. The battery and location
 * tests skip that factory and use Robolectric's sticky broadcasts and Location objects instead.
 */
package app.sensor

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.location.Location
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HardwareSensorCollectorStartData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSensor

/** The motion collectors (sensor events in, samples out) and the battery / location-fix sources beside them. */
@RunWith(RobolectricTestRunner::class)
class MotionCollectorsTest {

    private val clock = object : TimeProvider2 {
        override fun getElapsed() = 0L
        override fun getNow() = 2_000L
        override fun getSessionId() = ""
        override fun getIndex(timestamp: Long) = 0
        override fun getEndTime() = 0L
        override fun getStartTime() = 0L
        override fun getOffset(timestamp: Long) = 0
        override fun getDeviceId() = ""
        override fun adjustToStart(timestamp: Long) = timestamp
    }

    /** The sensor types the collectors asked the sensor manager for. */
    private val requested = mutableListOf<Int>()

    /** A sensor manager whose listener gets [events]. */
    private fun sensors(vararg events: SensorEvent) = object : FlowFactory {
        // The first argument, named sensorCount, receives the sensor type the collector asks for,
        // as the acceleration test's final assertion shows.
        override fun <T> create(sensorCount: Int, config: AccelerationConfiguration, block: (Any?) -> Any?): Flow<*> = flow {
            requested.add(sensorCount)
            events.forEach { emit(block(it)) }
        }
    }

    /**
     * Builds an event for a shadow sensor of the given type, with 3 as its accuracy and the values
     * used as given.
     */
    private fun event(type: Int, timestamp: Long, vararg values: Float) =
        SensorEvent(ShadowSensor.newInstance(type), 3, timestamp, values)

    @Test
    fun aConfiguredGravityCollectorFromItsFactoryTurnsEventsIntoSamples() = runBlocking {
        // The provider takes lambdas for the factory and the clock, so get() builds a collector
        // around these fakes.
        val factory = GravityCollectorProvider({ sensors(event(Sensor.TYPE_GRAVITY, 40, 0f, 9.8f, 0.5f)) }, { clock })
        val collector = factory.get() as GravityCollector
        // observeState only starts emitting samples after configState holds a configuration.
        collector.configState.value = GravityConfiguration()

        // The start record carries getNow's 2000, and the gravity values come out negated: (0,
        // 9.8, 0.5) becomes (-0, -9.8, -0.5), with the zero negated too.
        assertEquals(
            listOf(HardwareSensorCollectorStartData(GravityCollector::class, 2_000), GravityData(40, -0f, -9.8f, -0.5f, "UNKNOWN", 0L)),
            collector.observeState().take(2).toList()
        )
    }

    @Test
    fun accelerationSamplesAreNegatedWhileGyroscopeSamplesKeepTheirSigns() = runBlocking {
        val values = floatArrayOf(1f, -2f, 9.8f)
        val accelerometer = AccelerometerCollector(sensors(event(Sensor.TYPE_ACCELEROMETER, 5, *values)), InitialValue(21), clock)
        val user = UserAccelerationCollector(sensors(event(Sensor.TYPE_LINEAR_ACCELERATION, 6, *values)), InitialValue(21), clock)
        val gyroscope = GyroscopeCollector(sensors(event(Sensor.TYPE_GYROSCOPE, 7, *values)), InitialValue(21), clock)

        // For input (1, -2, 9.8), both acceleration collectors give (-1, 2, -9.8) while the
        // gyroscope keeps (1, -2, 9.8); last() skips the start record that comes first.
        assertEquals(AccelerometerData(5, -1f, 2f, -9.8f, "UNKNOWN", 0L), accelerometer.handleEvent(AccelerometerConfiguration(50.0)).toList().last())
        assertEquals(UserAccelerationData(6, -1f, 2f, -9.8f, "UNKNOWN", 0L), user.handleEvent(UserAccelerationConfiguration()).toList().last())
        assertEquals(GyroscopeData(7, 1f, -2f, 9.8f, "UNKNOWN", 0L), gyroscope.handleEvent(GyroscopeConfiguration(50.0)).toList().last())
        // Each collector asked the factory for its own sensor type, in the order the three flows
        // were collected.
        assertEquals(listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_GYROSCOPE), requested)
    }

    @Test
    fun batteryStateIsReadFromTheStickyBatteryBroadcast() {
        val context = RuntimeEnvironment.getApplication()
        val battery = StickyBatteryState(StickyIntentReceiver(context))
        // No broadcast yet: not charging, full level.
        assertFalse(battery.isAvailable)
        // With no broadcast yet, accuracy reads 1.0.
        assertEquals(1.0f, battery.accuracy, 0f)

        // Status 2 is the platform's charging status and counts as available; accuracy is level
        // over scale, so 45 / 100 gives 0.45.
        context.sendStickyBroadcast(battery(status = 2, level = 45))
        assertTrue(battery.isAvailable)
        assertEquals(0.45f, battery.accuracy, 0.0001f)

        // Status 5 (full) also counts as available, while 3 (discharging) does not, whatever the
        // level.
        context.sendStickyBroadcast(battery(status = 5, level = 100))
        assertTrue(battery.isAvailable)
        context.sendStickyBroadcast(battery(status = 3, level = 80))
        assertFalse(battery.isAvailable)
    }

    /**
     * Uses the standard battery extras status, level and scale, with the scale fixed at 100.
     */
    private fun battery(status: Int, level: Int) = Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra("status", status).putExtra("level", level).putExtra("scale", 100)

    @Test
    fun onlyFixesWithAnAccuracyUnder50PassTheAccuracyFilter() = runBlocking {
        val passed = mutableListOf<Any?>()
        // AccuracyFilter forwards passing fixes to the downstream collector given here.
        val filter = AccuracyFilter(FlowCollector { passed.add(it) })
        val good = AndroidLocation(fix(49.9f))
        filter.emit(good)
        // 49.9 passes and 50 does not, so the bound is strict.
        filter.emit(AndroidLocation(fix(50f)))
        // A fix with no accuracy set is dropped as well, even though getAccuracy would read 0 for
        // it.
        filter.emit(AndroidLocation(fix(null)))

        assertEquals(listOf<Any?>(good), passed)
    }

    /**
     * For null, accuracy is never set, so the Location has no accuracy at all.
     */
    private fun fix(accuracy: Float?) = Location("gps").apply { accuracy?.let { setAccuracy(it) } }

    @Test
    fun aLocationTupleKeepsTheFixTimeInMillisBesideItsTimestampInMicros() = runBlocking {
        // Only observeRange yields a fix, so the tuple source must read its fixes through a range
        // query.
        val fixes = object : SensorDataRepository {
            override fun observeAll() = flowOf<Any?>()
            override fun observeByQuery(filterConditions: BaseComponent) = flowOf<Any?>()
            override fun observeRange(rangeConditions: BaseComponent) = flowOf<Any?>(AndroidLocation(fix(5f).apply { time = 1_700L }))
        }
        val micros = object : NetworkDataSource {
            // Converts milliseconds to microseconds by multiplying by 1000.
            override fun toWallClock(timeMillis: Long) = timeMillis * 1_000
        }
        val tuple = LocationTripSource(micros, fixes, clock).handleEvent(LocationTupleConfiguration(0)).toList().last() as LocationTuple

        // The fix time of 1700 ms goes through toWallClock and becomes 1,700,000 µs, while the raw
        // 1700 ms is kept as gpsUptimeInMillis.
        assertEquals(1_700_000L, tuple.timestampInMicros)
        assertEquals(1_700L, tuple.gpsUptimeInMillis)
    }
}
