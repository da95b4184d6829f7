/*
 * Lifecycle contract with start, pause, resume, stop and release calls.
 */
package app.sensor;

public interface ForegroundServiceLifecycle {
    void pause();
    void resume();
    void stop();
    void release();
    void start();
}
