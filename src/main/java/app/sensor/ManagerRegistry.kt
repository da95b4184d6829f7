/*
 * Gives callers one object from which to reach each of the engine's managers and to drive the
 * engine. Callers only read the manager properties through this interface. start and
 * enableSensorEngine are the members that act, and both suspend.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticsSink
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeDetector
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineCrashManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineFilterEngineManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEnginePermissionsManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineRecordingManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineSensorFlowManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineTickFileUploadManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate.SensorEngineManualStateManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorPlayback
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorder

/**
 * The sensor engine's managers, with start and enableSensorEngine: what the facade forwards to
 * the engine of the startup snapshot.
 */
interface ManagerRegistry {
    val crashManager: SensorEngineCrashManager
    val permissionsManager: SensorEnginePermissionsManager
    val recordingManager: SensorEngineRecordingManager
    val sensorPlayback: SensorEngineSensorPlayback
    val sensorRecorder: SensorEngineSensorRecorder
    val filterEngineManager: SensorEngineFilterEngineManager
    val sensorFlowManager: SensorEngineSensorFlowManager
    val tickFileUploadManager: SensorEngineTickFileUploadManager
    val hardBrakeDetector: SensorEngineHardBrakeDetector
    val manualStateManager: SensorEngineManualStateManager
    val impactManager: SensorEngineImpactManager
    /**
     * An implementation may narrow this type, as OneCmtSensorEngineController does with
     * ExternalDiagnosticsSink so that it can call write on it.
     */
    val externalDiagnosticsSink: SensorEngineExternalDiagnosticsSink

    /**
     * In OneCmtSensorEngineController this stays suspended until every coroutine started in its
     * scope completes, so code after the call runs only once that work ends.
     */
    suspend fun start()

    /**
     * May be called repeatedly with the same value; OneCmtSensorEngineController serializes the
     * calls and keeps at most one session running.
     */
    suspend fun enableSensorEngine(enabled: Boolean)
}
