/*
 * Holds a shared flow of state transitions that post feeds and events exposes read-only. The
 * constructor value picks the buffering mode.
 */
package app.sensor

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class StateTransitionHolder(
    private val transitionHolder: Int
) : EventChannelSource {

    // Mode 1 replays nothing and buffers one value; any other mode replays the latest value.
    private val mutableFlow: MutableSharedFlow<StateTransition> = when (transitionHolder) {
        1 -> MutableSharedFlow(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        else -> MutableSharedFlow(
            replay = 1,
            extraBufferCapacity = 0,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    }
    private val flow = mutableFlow.asSharedFlow()

    override fun events(): Flow<StateTransition> = flow

    override fun post(stateTransition: StateTransition) {
        // tryEmit never suspends, and with DROP_OLDEST it replaces the oldest buffered value when
        // the buffer is full. In mode 1 with no subscribers, the value is discarded.
        mutableFlow.tryEmit(stateTransition)
    }
}
