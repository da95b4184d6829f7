package app.sensor;

public interface FlowSource4 {
    /**
     * Returns a flow for callers to collect.
     */
    kotlinx.coroutines.flow.Flow getFlow();
}
