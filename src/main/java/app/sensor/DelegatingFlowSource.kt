/*
 * Forwards each flowSince call, with the same since value, to the wrapped delegate.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow

class DelegatingFlowSource(private val delegate: TimedFlowSource2) : TimedFlowSource2 {
  override fun flowSince(since: Long): Flow<TimedResult2> {
    return delegate.flowSince(since)
  }
}
