package app.sensor;

public interface FlowSource6 {
    /**
     * Builds a flow from a single long argument.
     */
    kotlinx.coroutines.flow.h_2 createFlow(long j);
}
