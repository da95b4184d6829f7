package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.tminternal.network.ServerSync;

import kotlinx.coroutines.channels.BufferOverflow;

/**
 * Bridges elapsed-time callbacks into a flow. Each onElapsed timestamp is offered to collectors of
 * getServerTime and getServerTimeFlow.
 */
public final class ServerTimeSync implements ElapsedTimeListener, ServerSync {
    // No replay, one extra slot; the oldest pending value is dropped when the buffer is full.
    private final kotlinx.coroutines.flow.MutableSharedFlow serverTimeFlow = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);

    public final kotlinx.coroutines.flow.MutableSharedFlow getServerTimeFlow() {
        return serverTimeFlow;
    }

    @Override
    public final kotlinx.coroutines.flow.Flow getServerTime() {
        // Returns the same flow object as getServerTimeFlow, typed as the ServerSync interface
        // requires.
        return serverTimeFlow;
    }

    @Override
    public final void onElapsed(long timestamp) {
        // Non-suspending emit, so this callback never waits on collectors. Per the buffer setting,
        // an older pending timestamp is dropped instead.
        serverTimeFlow.tryEmit(timestamp);
    }
}
