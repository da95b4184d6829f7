package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData

import kotlinx.coroutines.flow.FlowCollector

class ScreenUnlockInfractionEmitter(private val downstream: FlowCollector<InfractionData>, private val displayStateSource: DisplayStateFlowSource): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // A single reading is converted to base time, so both timestamps describe the same
        // instant.
        val filterTimeNow = displayStateSource.timeProvider.currentFilterTime()
        val baseTimeNow = displayStateSource.timeProvider.toBaseTime(filterTimeNow)
        // The start time is converted from microseconds to milliseconds; the received value is
        // passed on unchanged.
        downstream.emit(
            InfractionData(
                "SCREEN_UNLOCKED",
                microsToMillis(displayStateSource.startTimeUs),
                baseTimeNow,
                value,
                96,
                filterTimeNow
            )
        )
    }
}
