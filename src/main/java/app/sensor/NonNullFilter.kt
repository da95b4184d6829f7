package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class NonNullFilter(
    private val downstreamCollector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Values must be DriveStartStop, otherwise a ClassCastException is thrown. Only those
        // with a driveId pass.
        if ((value as DriveStartStop).driveId != null) {
            downstreamCollector.emit(value)
        }
    }
}
