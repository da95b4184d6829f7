package app.sensor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

/**
 * Folds the values delivered via [setAltitude] into a running sum that is shared in [scope],
 * replaying the latest one to new collectors of [getAltitudeFlow].
 */
class SampleFlowHolder(private val scope: CoroutineScope) :
  AltitudeSource {
  /**
   * No replay or buffer, so a value emitted while nothing collects is dropped; the eager share
   * below starts collecting at construction.
   */
  private val sampleChannel = MutableSharedFlow<Double>()
  private val samples = sampleChannel
    .scan(0.0) { sum, value -> sum + value }
    .shareIn(scope, SharingStarted.Eagerly, 1)

  override fun setAltitude(alt: Double) {
    // Emits in a new coroutine so callers never suspend; values sent from different threads may
    // arrive out of order.
    scope.launch {
      sampleChannel.emit(alt)
    }
  }

  override fun getAltitudeFlow(): Flow<Double> = samples.map { it.toDouble() }.distinctUntilChanged()
}
