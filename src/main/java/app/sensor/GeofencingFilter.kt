package app.sensor

class GeofencingFilter(
    private val delegate: EventCollector
) : kotlinx.coroutines.flow.FlowCollector<String> {

    // Only geofencing events are passed on
    override suspend fun emit(value: String) {
        // This is an exact, case-sensitive match. Every other string is dropped without notice.
        when (value) {
            "UBI_GEOFENCING" -> delegate.emit(value)
        }
    }
}
