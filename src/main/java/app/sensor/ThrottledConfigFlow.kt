package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.ConfigSampleTransform

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.N
import kotlinx.coroutines.flow.u

internal class ThrottledConfigFlow(
    val sensorSource: FlowSource6,
    val timeProvider: InfractionTimeSource,
    val filterEngineTimeProvider: MicrosValue,
) : StateHolder2() {

    /**
     * The config must be an AudioModeConfiguration; any other BaseComponent fails the cast with
     * ClassCastException.
     */
    override fun handleEvent(config: BaseComponent): Flow<Any> {
        val audioModeConfig = config as AudioModeConfiguration

        // One second, i.e. 1000 ms, is the interval passed to the sensor source.
        val toMillis = TimeUnit.SECONDS.toMillis(1L)
        val transformed = sensorSource
            .createFlow(toMillis)
            .u()
            .N(ConfigSampleTransform(audioModeConfig, null))
        return SampleFlow(transformed, this, 8)
    }
}
