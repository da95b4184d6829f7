/*
 * Start and stop pair for components with a running phase.
 */
package app.sensor;

public interface Lifecycle {
    void start();

    void stop();
}
