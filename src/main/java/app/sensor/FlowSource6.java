package app.sensor;

public interface FlowSource6 {
    /**
     * Builds a flow from a single long argument.
     */
    kotlinx.coroutines.flow.Flow createFlow(long j);
}
