/*
 * Checks the rules that decide which sensor configurations the engine records. These are fallbacks
 * for missing sensors, the nolo_driving substitution driven by a config map, when a cancellation
 * is rethrown, and which sensor types are reported to the sensor flow. Capability answers come
 * from a stub with fixed booleans, and the config source and sink are in-memory objects, so each
 * rule is checked as a mapping from input set to output set.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider
import com.talvario.sdk.sensorflowinterface.SensorFlowSensorType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor

/** The configuration rules the recording (and so the tick files) rest on. */
@RunWith(RobolectricTestRunner::class)
class SensorConfigRulesTest {

    /**
     * isAvailable is always true here, so only the three support flags steer the filter.
     */
    private fun checker(gameRotation: Boolean, fusedMotion: Boolean, rotation: Boolean) = object : SensorChecker {
        override fun isAvailable() = true
        override fun supportsGyroscopeQuaternions() = gameRotation
        override fun supportsFusedMotion() = fusedMotion
        override fun supportsQuaternionRotation() = rotation
    }

    @Test
    fun missingSensorsFallBackToRotationOrToAccelerometerAndGyroscope() {
        // Game rotation at 0, user acceleration, and a 20 Hz gyroscope; in the fallbacks below,
        // the gyroscope's 20 Hz is replaced by 100 Hz rather than kept beside it.
        val configs = setOf<BaseComponent>(QuaternionGameRotationConfiguration(0), UserAccelerationConfiguration(), GyroscopeConfiguration(20.0))

        // Everything supported: the set is kept as it is.
        assertEquals(configs, SensorFilterUtils.applySensorAvailabilityFilter(configs, checker(true, true, true)))

        // No game rotation: its rate moves to a rotation quaternion. No fused motion either: user
        // acceleration goes, and accelerometer + gyroscope come back at its 100 Hz.
        assertEquals(
            setOf<BaseComponent>(QuaternionRotationConfiguration(9.0), AccelerometerConfiguration(100.0), GyroscopeConfiguration(100.0)),
            SensorFilterUtils.applySensorAvailabilityFilter(configs, checker(false, false, true)),
        )
        // Without rotation vectors as well, the replacement quaternion is dropped too.
        assertEquals(
            setOf<BaseComponent>(AccelerometerConfiguration(100.0), GyroscopeConfiguration(100.0)),
            SensorFilterUtils.applySensorAvailabilityFilter(configs, checker(false, false, false)),
        )
    }

    @Test
    fun noLoDrivingReplacesTheActivityConfigurationsOnlyWhenEnabled() {
        // The flag is the string "TRUE" in an untyped map, not a Boolean.
        val config = MutableStateFlow<Map<String, Any>>(mapOf("nolo_driving_enabled" to "TRUE"))
        val source = object : EffectiveConfigProvider {
            override fun getEffectiveConfig(): StateFlow<Map<String, Any>> = config
        }
        val configs = setOf<BaseComponent>(ActivityRecognitionConfiguration(false, 0), GyroscopeConfiguration(50.0))

        // With the flag on and the third argument true, ActivityRecognitionConfiguration(false, 0)
        // is swapped for (true, 1), and a UserActivityTupleConfiguration(0) is added, while the
        // gyroscope stays as it was.
        assertEquals(
            setOf<BaseComponent>(GyroscopeConfiguration(50.0), ActivityRecognitionConfiguration(true, 1), UserActivityTupleConfiguration(0)),
            SensorFilterUtils.applyNoLoDrivingFilter(configs, source, true),
        )
        // "yes" does not enable the rule, and because the StateFlow's current value is read on
        // each call, the same set now comes back unchanged.
        config.value = mapOf("nolo_driving_enabled" to "yes")
        assertEquals(configs, SensorFilterUtils.applyNoLoDrivingFilter(configs, source, true))
    }

    @Test
    fun cancellationIsRethrownOnlyOnceTheCallerItselfIsCancelled() = runBlocking {
        // Records whether the cleanup lambda ran.
        var closed = false
        // Another coroutine's cancellation, or any other error, is swallowed.
        SensorFilterUtils.handleCancellation(CancellationException("other"), { closed = true })
        SensorFilterUtils.handleCancellation(IllegalStateException("boom"), { closed = true })
        // Neither call ran the cleanup.
        assertFalse(closed)

        val own = async {
            // Cancelling its own job first makes the calling coroutine cancelled, which is the
            // case where handleCancellation runs the cleanup and rethrows.
            coroutineContext.job.cancel()
            SensorFilterUtils.handleCancellation(CancellationException("mine"), { closed = true })
        }
        // await on the cancelled async throws a CancellationException, which runCatching captures.
        // A child cancelled this way does not cancel runBlocking, so the test goes on.
        val rethrown = runCatching { own.await() }.exceptionOrNull()
        assertTrue(rethrown is CancellationException)
        assertTrue(closed)
    }

    @Test
    fun theConfiguredSensorTypesTheDeviceHasReachTheSensorFlow() = runBlocking {
        val sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
        // The shadow sensor manager gets only an accelerometer, so a gyroscope lookup finds
        // nothing.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        var reported: Set<SensorFlowSensorType>? = null
        // Delegates every call to NoOpSensorSink except onSensorTypes, which captures the reported
        // set.
        val sensorFlow = object : SensorSink by NoOpSensorSink() {
            override suspend fun onSensorTypes(set: Set<SensorFlowSensorType>) { reported = set }
        }
        val ids = object : SensorEngineIdProvider {
            override fun getSessionInfo() = emptyFlow<Any>()
            override suspend fun installId() = "install-1"
        }

        // reported is read right after deleteItems returns, so with these dispatchers the report
        // has to be made before the call ends.
        SensorTypeEmitter(StateRegistry(), sensorFlow, ids, unconfinedEngineDispatchers, sensors)
            .deleteItems(setOf(AccelerometerConfiguration(50.0), GyroscopeConfiguration(50.0), LocationTupleConfiguration(0)))
        // The device has no gyroscope; location needs no sensor.
        assertEquals(setOf(SensorFlowSensorType.ACCELEROMETER, SensorFlowSensorType.LOCATION), reported)
    }
}
