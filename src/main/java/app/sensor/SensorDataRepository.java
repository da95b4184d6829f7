package app.sensor;

/**
 * Repository exposing sensor data as flows.
 */
public interface SensorDataRepository {
    // Streams all available sensor data.
    public kotlinx.coroutines.flow.Flow observeAll();
    // Streams sensor data that match the given conditions.
    public kotlinx.coroutines.flow.Flow observeByQuery(BaseComponent filterConditions);
    /**
     * Takes the same condition type as observeByQuery.
     */
    public kotlinx.coroutines.flow.Flow observeRange(BaseComponent rangeConditions);
}
