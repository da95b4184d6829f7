package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.CollectorFailureLogger
import com.dratetec.mobilesdk.sensorengine.internal.CollectorStopFlow
import com.dratetec.mobilesdk.sensorengine.internal.LocationStartDataLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

class LocationTripSource(
    internal val sessionSource: SessionSource,
    private val locationProvider: SensorDataRepository,
    internal val timeProvider: TimeProvider2,
) : StateHolder2() {
    override fun handleEvent(config: BaseComponent): Flow<Any?> {
        // Any config other than LocationTupleConfiguration throws ClassCastException here.
        val locationConfig = config as LocationTupleConfiguration
        // onEach sits before catch, so its failures are caught too. Caught errors complete the
        // flow instead of reaching the collector unless the handler rethrows.
        return ReceiverFlowOperator(
            FlowOperator(locationProvider.observeRange(locationConfig), 24),
            this,
            23
        ).onEach(LocationStartDataLambda(this)).catch(CollectorFailureLogger(3))
    }

    override fun asStateFlow(): Flow<Any?> {
        return flow(CollectorStopFlow(this))
    }
}
