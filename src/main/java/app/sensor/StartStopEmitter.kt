/*
 * Expands each drive start/stop event into two downstream emissions. The current settings go out
 * first as a config tuple, followed by a StartStopTuple built from the event and the config's time
 * providers.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.StartStopTuple
import kotlinx.coroutines.flow.FlowCollector

class StartStopEmitter(
    private val downstream: FlowCollector<Any?>,
    private val config: DrivingConfigFlow
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val (tuple, eventTimeMicros) = value as Pair<DriveStartStop, Number>

        // The config tuple is emitted before the start/stop tuple, so downstream sees the settings
        // that were current when the event arrived.
        val configTuple =
            config.settings.toConfigTuple()
        downstream.emit(configTuple)

        val timeProvider =
            config.timeProvider

        // isDriving true maps to HIGH recording level, otherwise LOW; the start/stop method is
        // always AUTOMATIC.
        val startStopTuple = StartStopTuple(
            tuple.driveId,

            if (tuple.isDriving) {
                StartStopTuple.RecordingLevel.HIGH
            } else {
                StartStopTuple.RecordingLevel.LOW
            },

            StartStopTuple.DriveStartStopMethod.AUTOMATIC,

            tuple.sessionTripCount,

            timeProvider.getEndTime(),

            eventTimeMicros.toInt(),

            microsToMillis(
                config.filterEngineTimeProvider
            ),

            timeProvider.convert(
                timeProvider.current()
            )
        )

        downstream.emit(startStopTuple)
    }
}
