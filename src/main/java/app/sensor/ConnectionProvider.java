package app.sensor;

/**
 * Single accessor that returns a connection to the sensor flow.
 */
public interface ConnectionProvider {
    SensorSink createConnection();
}
