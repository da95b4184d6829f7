/*
 * Event source backed by one shared flow created with the bus. Both accessors return a new p0_2
 * around that same flow, so every collector sees the same stream.
 */
package app.sensor;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

public final class SharedEventBus implements EventFlowSource {
    // no replay, one buffered event
    public final kotlinx.coroutines.flow.MutableSharedFlow flow = kotlinx.coroutines.flow.j_2.a(0, 1, BufferOverflow.SUSPEND);

    /**
     * The argument is not stored or read.
     */
    public SharedEventBus(IndexedFunction function) {}

    @Override
    public final Flow events() {
        return new kotlinx.coroutines.flow.p0_2(flow);
    }

    @Override
    public final Flow eventsSince(long time) {
        return new kotlinx.coroutines.flow.p0_2(flow);
    }
}
