package app.sensor;

/**
 * Exposes one flow through getFlow.
 */
public interface FlowSource8 {
    kotlinx.coroutines.flow.h_2 getFlow();
}
