/*
 * Start/stop contract; implementations decide what each call does and whether repeated calls
 * matter.
 */
package app.sensor;

public interface ForegroundStartTrigger {
    void start();

    void stop();
}
