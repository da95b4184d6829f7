/*
 * Declares one boolean check, isEnabled, for implementations to answer.
 */
package app.sensor;

public interface AudioRouteChecker {
    boolean isEnabled();
}
