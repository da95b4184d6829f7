/*
 * Wraps a TimedFlowQuery: observeUntil and observeByFlag return the delegate's flows unchanged,
 * while observeSince passes the delegate's flow through l0_2 with a ResultForwardLambda bound to
 * this wrapper.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.ResultForwardLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.l0_2

internal class SensorRecorderWrapper(
	private val delegate: TimedFlowQuery,
	private val recorderSink: PayloadHandler,
	private val recordingConfig: InitialValue
) : TimedFlowQuery {

	override fun observeUntil(timestamp: Long): Flow<Any?> {
		return delegate.observeUntil(timestamp)
	}

	override fun observeSince(timestamp: Long): Flow<Any?> {
		return l0_2(
			delegate.observeSince(timestamp),
			ResultForwardLambda(this, null),
			4
		)
	}

	override fun observeByFlag(flag: Boolean): Flow<Any?> {
		return delegate.observeByFlag(flag)
	}
}
