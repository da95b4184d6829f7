package app.sensor;

/**
 * A source of flows; the second variant takes a timestamp.
 */
public interface TimedFlowSource {
    /**
     * Overload of getFlow; the second form also takes a millisecond timestamp.
     */
    kotlinx.coroutines.flow.Flow getFlow();

    kotlinx.coroutines.flow.Flow getFlow(long timestampMillis);
}
