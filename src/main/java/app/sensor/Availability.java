/*
 * Single-method contract for reporting whether something is currently available.
 */
package app.sensor;

public interface Availability {
    public boolean isAvailable();
}
