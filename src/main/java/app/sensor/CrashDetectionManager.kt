/*
 * Forwards crash detection to the crash manager in the engine's snapshot, and exposes one
 * crash-prediction flow that every caller shares.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.CrashPredictionFetcher
import com.dratetec.mobilesdk.sensorengine.internal.FlowTransformCollector
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineCrashManager
import kotlinx.coroutines.flow.Flow

class CrashDetectionManager(
    val engine: SensorEngineInitializer
) : SensorEngineCrashManager {

    /**
     * Nothing is cached, so each call suspends to read a fresh snapshot.
     */
    suspend fun awaitCrashManager(): SensorEngineCrashManager =
        engine.getSnapshot().managers.crashManager

    override suspend fun enableCrashDetection(enabled: Boolean) {
        awaitCrashManager().enableCrashDetection(enabled)
    }

    /**
     * The fetcher is built once, during construction, with this instance, but the flow is cold, so
     * the collect body runs anew for each collector.
     */
    private val crashPrediction: Flow<Any?> = kotlinx.coroutines.flow.flow(
        FlowTransformCollector(
            CrashPredictionFetcher(this)::fetch
        )::collect
    )

    override fun getCrashPrediction(): Flow<Any?> = crashPrediction
}
