package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineCrashManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The engine's own crash manager, which the SDK's crash manager (CrashDetectionManager) reaches
 * through the managers: it holds whether crash detection is on (read through flow() by the crash
 * detector) and hands on the crash predictions the detector emits. The detector runs in the Pablo
 * recorder, which is not part of this build, so no prediction is emitted here.
 */
internal class EngineCrashManager : SensorEngineCrashManager, FlowHolder {
    private val crashDetectionEnabled = MutableStateFlow(false)

    val crashPredictions = MutableSharedFlow<Any?>()

    override fun flow(): StateFlow<Boolean> = crashDetectionEnabled

    override fun getCrashPrediction(): Flow<Any?> = crashPredictions

    override suspend fun enableCrashDetection(enable: Boolean) {
        crashDetectionEnabled.value = enable
    }
}
