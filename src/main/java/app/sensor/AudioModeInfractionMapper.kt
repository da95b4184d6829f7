package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

/**
 * Turns each audio mode (AudioManager.MODE_*) that the audio mode collector emits into an
 * AUDIO_MODE infraction whose value is the mode.
 */
internal class AudioModeInfractionMapper(
    private val upstream: FlowCollector<InfractionData>,
    private val audioModeSource: ThrottledConfigFlow,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // One reading of the clock gives both the time and its time zone offset; the timestamp is
        // the filter engine's clock (microseconds) in milliseconds.
        val now = audioModeSource.timeProvider.getNow()
        upstream.emit(
            InfractionData(
                type = "AUDIO_MODE",
                timestamp = TimeUnit.MICROSECONDS.toMillis(audioModeSource.filterEngineTimeProvider.durationMillis),
                offset = audioModeSource.timeProvider.getOffset(now),
                sensorId = value,
                termCode = 96,
                upTimeMillis = now
            )
        )
    }
}
