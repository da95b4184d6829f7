/*
 * Reports whether some capability is currently available, as a boolean.
 */
package app.sensor;

public interface AvailabilityCheck {
    boolean isAvailable();
}
