/*
 * Single boolean query, isAvailable, taking no parameters.
 */
package app.sensor;

public interface WifiConnectionState {
    boolean isAvailable();
}
