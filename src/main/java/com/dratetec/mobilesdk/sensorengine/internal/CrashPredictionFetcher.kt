/*
 * Suspends until the crash detection manager hands over its crash manager, then exposes that
 * manager's crash prediction stream as an untyped Flow.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.CrashDetectionManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineCrashManager
import kotlinx.coroutines.flow.Flow

internal class CrashPredictionFetcher(private val provider: CrashDetectionManager) {
    suspend fun fetch(): Flow<Any> {
        // This cast throws ClassCastException if the returned manager is not a
        // SensorEngineCrashManager.
        val mgr = provider.awaitCrashManager() as SensorEngineCrashManager
        return mgr.getCrashPrediction() as Flow<Any>
    }
}
