package app.sensor;

public interface Availability2 {
    /**
     * Synchronous availability check, with no suspension or callback.
     */
    boolean isAvailable();
}
