package app.sensor;

/**
 * Reads, observes and replaces the current configured sensor state.
 */
public interface SensorStateSource {
    ConfiguredState currentState();
    kotlinx.coroutines.flow.Flow observeState(String message);
    void setState(BaseSensorConfig config);
}
