/*
 * Converts a configured rate in hertz to a period in milliseconds, then returns the recognition
 * flow for that period, mapped through the clock with nulls dropped.
 */
package app.sensor

import kotlin.math.floor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

internal class RecognitionRateLimiter(
  private val recognitionClient: TimedFlowQuery,
  private val clock: DrivingAdapter,
) : ConfigurableCollector() {

  override fun handleEvent(config: BaseComponent): Flow<Any?> {
    val hertz = (config as UserActivityTupleConfiguration).hertz
    val period =
      when (hertz) {
        -1.0 -> {
          -1L
        }
        0.0 -> {
          0L
        }
        else -> {
          // For example, 3 Hz gives floor(333.33) = 333 ms.
          floor(1.0 / hertz * 1000).toLong()
        }
      }

    return recognitionClient.observeUntil(period).mapNotNull { clock.adapt(it) }
  }
}
