package app.sensor;

/**
 * Repository exposing sensor data as flows.
 */
public interface SensorDataRepository {
    // Streams all available sensor data.
    public kotlinx.coroutines.flow.h_2 observeAll();
    // Streams sensor data that match the given conditions.
    public kotlinx.coroutines.flow.h_2 observeByQuery(SensorConfig2 filterConditions);
    /**
     * Takes the same condition type as observeByQuery.
     */
    public kotlinx.coroutines.flow.h_2 observeRange(SensorConfig2 rangeConditions);
}
