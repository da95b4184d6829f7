package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData

import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

internal class ScreenUnlockInfractionEmitter(private val downstream: FlowCollector<InfractionData>, private val displayStateSource: DisplayStateFlowSource): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // A single reading of the wall clock gives both the time zone offset and the time, so
        // both describe the same instant.
        val filterTimeNow = displayStateSource.timeProvider.getNow()
        val baseTimeNow = displayStateSource.timeProvider.getOffset(filterTimeNow)
        // The filter engine's clock is converted from microseconds to milliseconds; the received
        // value is passed on unchanged.
        downstream.emit(
            InfractionData(
                "SCREEN_UNLOCKED",
                TimeUnit.MICROSECONDS.toMillis(displayStateSource.filterEngineTimeProvider.durationMillis),
                baseTimeNow,
                value,
                96,
                filterTimeNow
            )
        )
    }
}
