/*
 * Reads, observes and sets a sensor's ConfiguredState.
 */
package app.sensor;

public interface SensorStateSource {
    ConfiguredState currentState();
    kotlinx.coroutines.flow.Flow<ConfiguredState> observeState(String message);
    void setState(BaseSensorConfig config);
}
