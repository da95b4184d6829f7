package app.sensor;

import kotlinx.coroutines.flow.Flow;

/**
 * A source observed from a time on, up to a time, or by a flag; each call gives a new flow.
 */
public interface TimedFlowQuery {
    Flow observeSince(long time);

    Flow observeUntil(long time);

    Flow observeByFlag(boolean flag);
}
