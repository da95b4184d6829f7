/*
 * Builds the audio-state flow for each event from the wrapper's flow covering the last ten
 * seconds, then wraps it in an OwnedFlowTransform owned by this collector.
 */
package app.sensor

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow

class AudioFlowTimeoutSource(
  val audioStateWrapper: TimedFlowSource2,
  val filterEngineTimeProvider: Timing
) : ConfigurableCollector() {

  override fun handleEvent(config: BaseComponent): Flow<Any?> {
    // Any other configuration type throws ClassCastException here.
    config as AudioStateConfiguration
    val cleanedUpAudioStateFlow = audioStateWrapper.flowSince(TIMEOUT_INTERVAL)
    return OwnedFlowTransform(kotlinx.coroutines.flow.j_2.u(cleanedUpAudioStateFlow), this, 12)
  }

  companion object {
    /**
     * Ten seconds, that is 10_000 ms, passed to flowSince.
     */
    private val TIMEOUT_INTERVAL = TimeUnit.SECONDS.toMillis(10L)
  }
}
