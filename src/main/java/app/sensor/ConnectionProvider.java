package app.sensor;

/**
 * Single accessor that returns a Connection.
 */
public interface ConnectionProvider {
    Connection getConnection();
}
