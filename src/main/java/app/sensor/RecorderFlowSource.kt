/*
 * Wraps a TimedFlowSource so that each tuple emitted by either of its flows is first passed to
 * recorderSink and then sent downstream unchanged.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Decorates a [TimedFlowSource] so that every value it emits is also handed to [recorderSink].
 */
internal class RecorderFlowSource(
    private val delegate: TimedFlowSource,
    private val recorderSink: PayloadHandler,
    oi: FallbackHandler
) : TimedFlowSource {
    override fun getFlow(): Flow<Procedure> {
        val originalFlow: Flow<Procedure> = delegate.getFlow()
        // onEach runs processPayload before the tuple reaches the collector, so an exception
        // thrown there ends the flow.
        val wrappedFlow: Flow<Procedure> = originalFlow.onEach { tuple ->
            recorderSink.processPayload(tuple)
        }
        return wrappedFlow
    }

    override fun getFlow(period: Long): Flow<Procedure> {
        val originalFlow: Flow<Procedure> = delegate.getFlow(period)
        val wrappedFlow: Flow<Procedure> = originalFlow.onEach { tuple ->
            recorderSink.processPayload(tuple)
        }
        return wrappedFlow
    }
}
