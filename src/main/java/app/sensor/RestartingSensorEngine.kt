/*
 * Wraps a delegate engine registry, forwards every manager property to it, and restarts the
 * delegate when the recording settings change. enableSensorEngine stores the enabled flag and
 * resolves the settings. start collects the SDK's effective configuration, and on each emission it
 * re-resolves the settings and switches the delegate off and on when they differ. A mutex
 * serialises enabling and restarting, so the flag, the current settings and the delegate state
 * change together.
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
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import kotlin.properties.Delegates
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class RestartingSensorEngine(
  private val engineConfig: EngineConfiguration,
  private val eventSink: DataListener,
  private val delegateEngine: ManagerRegistry,
  private val sdkConfiguration: SensorEngineSdkConfiguration,
  private val configurationProvider: SensorSink,
  private val powerState: AvailabilityCheck
) : ManagerRegistry {

  /**
   * Every non-null assignment is reported to eventSink, restarts included; resetting to null on
   * disable is not reported.
   */
  private var currentConfig: RecordingConfiguration? by Delegates.observable(null) {
      _,
      _,
      newValue ->
    if (newValue != null) eventSink.onData(newValue)
  }
  /**
   * Lets restartIfConfigChanged skip restarts while disabled; it is written only under the mutex.
   */
  private var enabled = false
  override val crashManager: SensorEngineCrashManager
    get() = delegateEngine.crashManager
  override val externalDiagnosticsSink: SensorEngineExternalDiagnosticsSink
    get() = delegateEngine.externalDiagnosticsSink
  override val filterEngineManager: SensorEngineFilterEngineManager
    get() = delegateEngine.filterEngineManager
  override val hardBrakeDetector: SensorEngineHardBrakeDetector
    get() = delegateEngine.hardBrakeDetector
  override val impactManager: SensorEngineImpactManager
    get() = delegateEngine.impactManager
  override val manualStateManager: SensorEngineManualStateManager
    get() = delegateEngine.manualStateManager
  override val permissionsManager: SensorEnginePermissionsManager
    get() = delegateEngine.permissionsManager
  override val recordingManager: SensorEngineRecordingManager
    get() = delegateEngine.recordingManager
  override val sensorFlowManager: SensorEngineSensorFlowManager
    get() = delegateEngine.sensorFlowManager
  override val sensorPlayback: SensorEngineSensorPlayback
    get() = delegateEngine.sensorPlayback
  override val sensorRecorder: SensorEngineSensorRecorder
    get() = delegateEngine.sensorRecorder
  override val tickFileUploadManager: SensorEngineTickFileUploadManager
    get() = delegateEngine.tickFileUploadManager

  private val mutex = Mutex()

  override suspend fun enableSensorEngine(enable: Boolean) {
    mutex.withLock {
      SharedLogger.loggers.d(
          this::class.java.simpleName, "enableSensorEngine", mapOf("value" to enable.toString()), null)
      enabled = enable
      // The settings are resolved and reported to eventSink before the delegate is enabled.
      currentConfig = if (enable) resolveRecordingState() else null
      delegateEngine.enableSensorEngine(enabled)
    }
  }

  // Stops and restarts the delegate engine when the resolved configuration differs from the active one.
  private suspend fun restartIfConfigChanged() {
    mutex.withLock {
      // Changes that arrive while disabled are ignored; the next enableSensorEngine(true) resolves
      // fresh settings anyway.
      if (!enabled) return@withLock
      // This local copy keeps the value from before the update for the comparison below.
      val currentConfig = currentConfig
      val newConfig = resolveRecordingState()

      // Relies on RecordingConfiguration equality; an equal result causes no restart and no
      // eventSink call.
      if (newConfig != currentConfig) {
        SharedLogger.loggers.i(
            this::class.java.simpleName, "Restarting engine to apply new config", emptyMap(), null)
        // The new settings are stored between the stop and the start, so eventSink receives them
        // while the delegate is off.
        delegateEngine.enableSensorEngine(false)
        this.currentConfig = newConfig
        delegateEngine.enableSensorEngine(true)
      }
    }
  }

  override suspend fun start() {
    coroutineScope {
      // collect suspends while the flow keeps emitting, so start returns only when the flow
      // completes or the caller is cancelled.
      sdkConfiguration.getEffectiveConfig().collect { restartIfConfigChanged() }
    }
  }

  /**
   * Takes the flow's first value again rather than the one start just received, with null read as
   * an empty map.
   */
  private suspend fun resolveRecordingState(): RecordingConfiguration =
      SensorEngineSettingsFactory.createSettings(
          internalEngineConfiguration = engineConfig,
          effectiveConfig = sdkConfiguration.getEffectiveConfig().first() ?: emptyMap(),
          unifiedAllowed = configurationProvider.isRecording(),
          highSamplingAvailable = powerState.isAvailable())
}
