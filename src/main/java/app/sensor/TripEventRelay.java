package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.AwaitForeverAction;
import com.dratetec.mobilesdk.sensorengine.internal.FlagAwaitAction;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

/**
 * Exposes one MutableSharedFlow held for the object's lifetime. observeSince returns that same
 * flow on every call, so every observer shares its emissions. observeUntil and observeByFlag each
 * return a new flow built around AwaitForeverAction or FlagAwaitAction on each call.
 */
public final class TripEventRelay implements TimedFlowQuery {
    public final kotlinx.coroutines.flow.MutableSharedFlow eventFlow = kotlinx.coroutines.flow.j_2.a(0, 1, BufferOverflow.SUSPEND);

    public TripEventRelay(InitialValue initialValue) {
    }

    @Override
    public final Flow observeSince(long time) {
        return this.eventFlow;
    }

    @Override
    public final Flow observeUntil(long time) {
        return new kotlinx.coroutines.flow.r0_2(new AwaitForeverAction(2, null));
    }

    @Override
    public final Flow observeByFlag(boolean flag) {
        return new kotlinx.coroutines.flow.r0_2(new FlagAwaitAction(2, null));
    }
}
