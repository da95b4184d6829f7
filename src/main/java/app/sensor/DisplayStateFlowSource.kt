package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.ThrottledEmitter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Builds the display state flow for a screen configuration.
 */
internal class DisplayStateFlowSource(
  val displayWrapper: FlowSource8,
  val timeProvider: InfractionTimeSource,
  val filterEngineTimeProvider: MicrosValue,
) : StateHolder2() {
  override fun handleEvent(flow: BaseComponent): Flow<Any?> {
    // Callers must pass a ScreenConfiguration; any other component throws ClassCastException.
    val config = flow as ScreenConfiguration

    val screenStateFlow = displayWrapper.observe()
    val buffered = kotlinx.coroutines.flow.j_2.N(
      kotlinx.coroutines.flow.j_2.u(screenStateFlow.map { it }),
      ThrottledEmitter(config),
    )
    return buffered.map { it }
  }
}
