/*
 * Forwards observe calls, with the interval unchanged, to the wrapped source and returns its flow.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow

class DelegatingSensorSource(private val delegate: LocationRequest2) : LocationRequest2 {
    override fun observe(intervalMillis: Long): Flow<SensorSubmission> {
        return delegate.observe(intervalMillis)
    }
}
