package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class LocationFlowProvider(
    private val _eventProvider: ComponentContainer?,
    private val locationProvider: SensorDataRepository,
    private val timeProvider: TimeProvider2
) : StateHolder2() {
    /**
     * The event must be a LocationConfiguration, or the cast throws ClassCastException. Each
     * location becomes a WrappedEvent with both timestamps taken from the same absolute time.
     */
    override fun handleEvent(ae: BaseComponent): Flow<*> =
        (ae as LocationConfiguration).let { locationConfig ->
            locationProvider.observeByQuery(locationConfig)
                .map { location ->
                    WrappedEvent(
                        sensorType = BaseInstance.COMPONENT_KEY_LOCATION,
                        absoluteTimestamp = location.absoluteTimestamp,
                        relativeTimestamp = location.absoluteTimestamp.toRelativeTimestamp(
                            timeConversionFactories = timeProvider.getTimeConversionFactories()
                        ),
                        timestampSource = location.timestampSource.name,
                        lastKnownMoveTimestamp = timeProvider.getLastDeviceMovedTimestamp(),
                        value = location
                    )
                }
                .onStart {
                    // Runs on every collection, before the first location is emitted.
                    locationProvider.dispatchAsync(instance = LocationStart)
                }
                .catchException()
        }
}
