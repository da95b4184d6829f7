package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.LocationStartDataLambda
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorFailData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorStopData
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform

internal class LocationTripSource(
    internal val sessionSource: NetworkDataSource,
    private val locationProvider: SensorDataRepository,
    internal val timeProvider: TimeProvider2,
) : ConfigurableCollector() {
    override fun handleEvent(config: BaseComponent): Flow<Any?> {
        // Any config other than LocationTupleConfiguration throws ClassCastException here.
        val locationConfig = config as LocationTupleConfiguration
        // Each location fix becomes a LocationTuple (LocationTupleMapper). onStart sits before
        // catch, so its failures are caught too. Caught errors complete the flow with a failure
        // record of this collector instead of reaching the collector.
        return locationProvider.observeRange(locationConfig)
            .transform<Any?, Any?> { fix -> if (fix is LocationFix) LocationTupleMapper(this, this@LocationTripSource).emit(fix) }
            .onStart { LocationStartDataLambda(this@LocationTripSource)(this) }
            .catch { cause ->
                SharedLogger.logger.e(
                    LocationTripSource::class.java.simpleName,
                    "Collector emission failure",
                    hashMapOf("collector" to LocationTripSource::class.java.simpleName),
                    cause
                )
                emit(CollectorFailData(LocationTripSource::class))
            }
    }

    /** Without a configuration: the stop record of this collector, then nothing until cancelled. */
    override fun asStateFlow(): Flow<Any?> {
        return flow {
            emit(CollectorStopData(LocationTripSource::class))
            awaitCancellation()
        }
    }
}
