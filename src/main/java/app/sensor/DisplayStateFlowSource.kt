/*
 * Builds the screen state flow for a ScreenConfiguration. Raw states pass through
 * BooleanToIntCollector, repeated values are dropped, ThrottledEmitter throttles them using the
 * config, and ScreenUnlockInfractionEmitter handles the result.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.ThrottledEmitter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest

/**
 * Builds the display state flow for a screen configuration.
 */
internal class DisplayStateFlowSource(
  val displayWrapper: ScreenStateFlowSource,
  val timeProvider: TimeProvider2,
  val filterEngineTimeProvider: Timing,
) : ConfigurableCollector() {
  override fun handleEvent(flow: BaseComponent): Flow<Any?> {
    val config = flow as ScreenConfiguration

    val screenStateFlow = displayWrapper.getFlow() as Flow<Any?>
    val buffered = screenStateFlow.transform { BooleanToIntCollector<Any?>(this, this@DisplayStateFlowSource).emit(it) }
      .distinctUntilChanged()
      .transformLatest { ThrottledEmitter(config).run(this, it) }
    return buffered.transform { ScreenUnlockInfractionEmitter(this, this@DisplayStateFlowSource).emit(it) }
  }
}
