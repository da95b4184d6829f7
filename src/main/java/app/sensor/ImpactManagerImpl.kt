/*
 * Exposes impact sequences as a flow of inner flows whose body receives this manager and can fetch
 * the engine's current impact manager.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.FlowTransformCollector
import com.dratetec.mobilesdk.sensorengine.internal.ImpactSequenceBody
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactData
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ImpactManagerImpl(private val sensorEngine: SensorEngineInitializer) : SensorEngineImpactManager {
    override val impactSequences: Flow<Flow<SensorEngineImpactData>> = flow<Any>(FlowTransformCollector(ImpactSequenceBody(this))::collect) as Flow<Flow<SensorEngineImpactData>>

    /**
     * Reads the engine snapshot on every call, so no manager is cached here.
     */
    internal suspend fun resolveImpactManager() = sensorEngine.getSnapshot().managers.impactManager
}
