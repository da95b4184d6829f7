/*
 * Receives an integer priority through a single setter.
 */
package app.sensor;

public interface PriorityListener {
    void setPriority(int priority);
}
