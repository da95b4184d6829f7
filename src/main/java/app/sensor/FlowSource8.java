package app.sensor;

/**
 * Exposes one flow through getFlow.
 */
public interface FlowSource8 {
    kotlinx.coroutines.flow.Flow getFlow();
}
