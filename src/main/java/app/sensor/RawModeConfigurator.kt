/*
 * Each configure() call decides whether raw mode is on, using a server-supplied percentage as the
 * chance. The result is published as a state flow, which starts at false.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import app.sensor.SensorUtils.toIntegerOrNull
import java.security.SecureRandom
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

internal class RawModeConfigurator(
    private val sdkConfiguration: SensorEngineSdkConfiguration,
    private val random: SecureRandom
) : EnableContinuation, StatusFlowSource {

    private val rawModeFlow = MutableStateFlow(false)

    override fun getStatusFlow(): Flow<Boolean> = rawModeFlow.asStateFlow()

    override suspend fun configure() {
        val tripPercentageFromServer = fetchTripPercentage()
        // A value of 0 always disables raw mode and 100 always enables it. Otherwise nextInt(100)
        // gives a number from 0 to 99, so with 30 the mode is on when the draw is below 30, a 30%
        // chance.
        val willProcess =
            tripPercentageFromServer != 0 && (tripPercentageFromServer == 100 || random.nextInt(
                100
            ) < tripPercentageFromServer)
        SharedLogger.i(
            TAG,
            "Selected raw mode",
            mapOf(
                "rawMode" to willProcess.toString(),
                "basePercentage" to tripPercentageFromServer.toString()
            )
        )
        rawModeFlow.value = willProcess
    }

    suspend fun fetchTripPercentage(): Int {
        val config = sdkConfiguration.getEffectiveConfig().first()
        val rawModeTripPercentage =
            config["filterengine_raw_mode_trip_percentage"]

        // A value that toIntegerOrNull turns into null becomes 0. Out-of-range values are clamped,
        // so 150 becomes 100 and -5 becomes 0.
        return (rawModeTripPercentage.toIntegerOrNull() ?: 0).coerceIn(0..100)
    }

    companion object {
        private const val TAG = "FERawModeConfigurator"
    }
}
