package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactData
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The engine's own impact manager, which the SDK's impact manager (ImpactManagerImpl) reaches
 * through the managers: each detected impact is a sequence of impact data. The impact detector
 * runs in the Pablo recorder, which is not part of this build, so no sequence is emitted here.
 */
internal class EngineImpactManager : SensorEngineImpactManager {
    val impacts = MutableSharedFlow<Flow<SensorEngineImpactData>>()

    override val impactSequences: Flow<Flow<SensorEngineImpactData>> = impacts
}
