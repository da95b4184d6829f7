package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorFailData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationCollectorStartData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal class LocationFlowProvider(
    private val _eventProvider: ComponentContainer?,
    private val locationProvider: SensorDataRepository,
    private val timeProvider: TimeProvider2
) : ConfigurableCollector() {
    /**
     * The event must be a LocationConfiguration, or the cast throws ClassCastException. Each
     * location fix becomes a LocationData tagged with this collector's class.
     */
    override fun handleEvent(ae: BaseComponent): Flow<*> =
        (ae as LocationConfiguration).let { locationConfig ->
            locationProvider.observeByQuery(locationConfig)
                .map<Any?, BaseData?> { location ->
                    _eventProvider?.toLocationData(location as LocationFix, LocationFlowProvider::class)
                }
                .onStart {
                    // Runs on every collection, before the first location is emitted: the start
                    // record with the wall-clock time and the elapsed-realtime clock.
                    emit(LocationCollectorStartData(LocationFlowProvider::class, timeProvider.getNow(), timeProvider.getStartTime()))
                }
                .catch { cause ->
                    // A failure is logged, then ends the flow with a failure record of this collector.
                    SharedLogger.logger.e(
                        LocationFlowProvider::class.java.simpleName,
                        "Collector failure",
                        hashMapOf("collector" to LocationFlowProvider::class.java.simpleName),
                        cause
                    )
                    emit(CollectorFailData(LocationFlowProvider::class))
                }
        }
}
