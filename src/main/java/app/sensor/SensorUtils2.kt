/*
 * Holds shared ServiceFactory4 and SingletonProvider instances, small hash-combining helpers, a
 * delayed or repeating coroutine runner, fixed name lists, and SharedPreferences writers. Both
 * preference writers edit under the FallbackHandler.lock monitor, so neither runs at the same time
 * as the other or as other code synchronized on that object. getLastLocation suspends on the
 * repository's stream until a LocationFix is published.
 */
package app.sensor

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

object SensorUtils2 {
    val SMALL_POOL: ServiceFactory4 =
        ServiceFactory4(14)
    val MEDIUM_POOL: ServiceFactory4 =
        ServiceFactory4(19)
    val LARGE_POOL: ServiceFactory4 =
        ServiceFactory4(28)
    val QUEUE_POOL: SingletonProvider =
        SingletonProvider(4)

    @JvmStatic fun hashDouble(value: Double, seed: Int): Int {
        // The seed is added before multiplying, unlike hashBoolean's seed * 31 + hash ordering;
        // Int overflow wraps silently.
        return (value.hashCode() + seed) * 31
    }


    @JvmStatic fun hashBoolean(seed: Int, flag: Boolean): Int {
        // Boolean.hashCode is 1231 for true and 1237 for false, so seed 2 with true gives 62 +
        // 1231 = 1293.
        return seed * 31 + flag.hashCode()
    }

    // Waits the initial delay, then runs the action once (no interval) or repeatedly forever.
    suspend fun delayThenInvoke(
        initialDelayMillis: Long,
        intervalMillis: Long,
        action: suspend () -> Unit
    ) {
        if (initialDelayMillis > 0L) {
            delay(initialDelayMillis)
        }

        // A zero or negative interval means a single run, so a repeat loop with no pause between
        // runs cannot happen.
        if (intervalMillis <= 0L) {
            action.invoke()
            return
        }

        // Never returns normally; the loop ends only when the coroutine is cancelled (at delay or
        // inside action) or when action throws.
        while (true) {
            action.invoke()
            delay(intervalMillis)
        }
    }

    @JvmStatic fun simpleNameOf(scope: CoroutineScope, logger: SharedLogger): String {
        val simpleName = scope.javaClass.simpleName
        return simpleName
    }

    val DATA_TYPE_NAMES: Array<String?> =
        arrayOf<String?>(
            "AccelerometerData",
            "ActivityData",
            "EventData",
            "GeofenceData",
            "GravityData",
            "GyroscopeData",
            "InfractionData",
            "MagnetometerData",
            "PressureData",
            "QuaternionData",
            "SignificantMotionData",
            "StateData",
            "UserAccelerationData"
        )
    val LOCATION_DATA_NAMES: Array<String?> = arrayOf<String?>("LocationData")
    @JvmField val LOCATION_KEYS: Array<String?> = arrayOf<String?>("latitude", "longitude", "lat", "lng")

    fun saveSessionTripCount(preferences: SharedPreferences, count: Int) {
        // The edit runs under FallbackHandler.lock; apply updates the in-memory values at once and
        // writes them to disk asynchronously.
        synchronized(FallbackHandler.lock) {
            val editor: SharedPreferences.Editor =  preferences.edit()
            editor.putInt("session_trip_count", count)
            editor.apply()
        }
    }

    /** The next location fix that the location repository publishes. */
    suspend fun getLastLocation(context: Context, repository: SensorDataRepository): LocationFix =
        repository.observeAll().filterIsInstance<LocationFix>().first()

    fun saveWakeupGeofencePlanted(preferences: SharedPreferences, planted: Boolean) {
        synchronized(FallbackHandler.lock) {
            val editor: SharedPreferences.Editor =  preferences.edit()
            editor.putBoolean("wakeup_geofence_planted", planted)
            editor.apply()
        }
    }
}
