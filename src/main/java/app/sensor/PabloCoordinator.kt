/*
 * Feeds a sensor-data pipeline from two flows. One combines the source state with two views of the
 * effective configuration, and the other merges state in the given scope. The two factories are
 * kept as internal fields, and the handler wraps this coordinator in UpstreamTransform.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.MergedStateFlow
import com.dratetec.mobilesdk.sensorengine.internal.PabloConfigCombiner
import com.dratetec.mobilesdk.sensorengine.internal.PabloStateKeySelector
import com.dratetec.mobilesdk.sensorengine.internal.UpstreamTransform
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flow

/**
 * Derives the Pablo state from the source state and the effective configuration.
 */
class PabloCoordinator(
    sdkConfiguration: SensorEngineSdkConfiguration,
    internal val pabloFactory: PabloSessionFactory,
    internal val pabloDelegateFactory: PabloDelegateFactory,
    coroutineScope: CoroutineScope,
) : SensorDataPipeline<PabloCollectorUiState>(coroutineScope) {

    /**
     * Operations 8 and 25 run the same effective config through different filters. combine emits
     * only once every input has emitted, and after that on each change. distinctUntilChanged then
     * drops results equal to the previous one.
     */
    internal val configFlow = combine(
        sourceStateFlow,
        TransformingFlow3(sdkConfiguration.effectiveConfig, 8),
        TransformingFlow3(sdkConfiguration.effectiveConfig, 25),
        PabloConfigCombiner(this, null),
    ).distinctUntilChanged()

    /**
     * Duplicates are judged only by the key that PabloStateKeySelector picks, so a change in any
     * other field is not passed on.
     */
    val stateFlow = flow(MergedStateFlow(this, coroutineScope, null))
        .distinctUntilChangedBy(PabloStateKeySelector)

    override fun getHandler(): AudioAlert {
        return UpstreamTransform(this)
    }

    override suspend fun process(state: PabloCollectorUiState, baseData: BaseData) {
        error("unused")
    }
}
