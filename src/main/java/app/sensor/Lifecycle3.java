package app.sensor;

/**
 * Paired start and stop calls for a component's lifecycle.
 */
public interface Lifecycle3 {
    void start();

    void stop();
}
