package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.FlowTransformCollector
import com.dratetec.mobilesdk.sensorengine.internal.ImpactSequenceBody
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ImpactManagerImpl(private val sensorEngine: SensorEngineInitializer) : SensorEngineImpactManager {
    /**
     * The flow is cold, so nothing is resolved until a collector subscribes. The body gets this
     * manager so it can call resolveImpactManager.
     */
    override val impactSequences: Flow<ImpactSequenceData> = flow(FlowTransformCollector(ImpactSequenceBody(this)))

    internal suspend fun resolveImpactManager() = sensorEngine.getSnapshot().managers.impactManager
}
