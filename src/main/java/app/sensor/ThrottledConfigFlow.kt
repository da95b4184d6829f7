/*
 * For an audio-mode configuration, builds a flow from sensorSource (created with a 1000 ms
 * argument). It drops consecutive duplicates and runs ConfigSampleTransform on each distinct
 * value, cancelling an unfinished run when a newer value arrives; each result then passes through
 * a new AudioModeInfractionMapper.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.ConfigSampleTransform

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest

internal class ThrottledConfigFlow(
    val sensorSource: AudioModeFlowFactory,
    val timeProvider: TimeProvider2,
    val filterEngineTimeProvider: Timing,
) : ConfigurableCollector() {

    override fun handleEvent(config: BaseComponent): Flow<Any> {
        val audioModeConfig = config as AudioModeConfiguration

        val toMillis = TimeUnit.SECONDS.toMillis(1L)
        val transformed = sensorSource
            .createFlow(toMillis)
            .distinctUntilChanged()
            .transformLatest { ConfigSampleTransform(audioModeConfig).run(this, it as Int) }
        return transformed.transform { AudioModeInfractionMapper(this, this@ThrottledConfigFlow).emit(it) }
    }
}
