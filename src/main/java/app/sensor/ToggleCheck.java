/*
 * Single boolean query reporting whether something is currently enabled.
 */
package app.sensor;

public interface ToggleCheck {
    boolean isEnabled();
}
