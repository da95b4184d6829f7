package app.sensor

import android.content.SharedPreferences
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan

class DrivingConfigFlow(
    private val drivingState: DataSource,
    internal val timeProvider: TimeProvider2,
    internal val filterEngineTimeProvider: Timing,
    internal val preferences: SharedPreferences,
    internal val settings: ConfirmationState,
) : ConfigurableCollector() {

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun handleEvent(event: BaseComponent): Flow<Any?> {
        // Any event that is not TickWritingConfig fails here with ClassCastException.
        val item = event as TickWritingConfig
        val raw = drivingState.observe()
        val mapped = raw.map { dr -> dr as BaseState? }
        // Consecutive values are collapsed only by whether they are a DrivingEvent, so the stream
        // alternates between in-trip and not-in-trip.
        val deduped = mapped.distinctUntilChangedBy { it is DrivingEvent }
        val tagged = deduped.map { info -> DriveStartStop((info as? DrivingEvent)?.driveId, info is DrivingEvent, -1) }
        // The seed is not a start, so leading non-trip values keep the seed, and every transition
        // is passed on.
        val scanned = tagged.scan(DriveStartStop(null, false, -1)) { acc, next ->
            if (next.isStart || acc.isStart) next else acc
        }
        // Every transition passes. A trip ending switches to an empty flow, so the previous periods
        // flow stops being collected.
        val started = scanned
        // Restarts the driving-period stream (the start with its tick count, from 1, every 30000 ms) whenever a new start is seen
        val switched = started.flatMapLatest { tuple -> flow { if (tuple.isStart) { var count = 1; SensorUtils2.delayThenInvoke(0L, 30000L) { emit(tuple to count++) } } } }
        return flow { emitAll(switched) }
    }
}
