/*
 * Exposes a StateFlow that callers can read or collect.
 */
package app.sensor;

public interface FlowHolder {
    kotlinx.coroutines.flow.StateFlow flow();
}
