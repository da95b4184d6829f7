package app.sensor;

/**
 * Interface representing a toggleable component.
 * Provides a single method to query whether the component is currently enabled.
 */
public interface Toggleable {
    /**
     * Returns the current enabled state of the component.
     *
     * @return true if the component is enabled, false otherwise.
     */
    public boolean isEnabled();
}
