/*
 * Exposes a StateFlow through a single flow() accessor.
 */
package app.sensor;

public interface FlowSource {
    kotlinx.coroutines.flow.StateFlow flow();
}
