/*
 * Exposes start and stop, with no arguments and no result.
 */
package app.sensor;

public interface StartStopControl {
    void start();

    void stop();
}
