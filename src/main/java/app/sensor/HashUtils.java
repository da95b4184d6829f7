package app.sensor;

/**
 * One step of a data-class hashCode for a boolean field: (result + hash of value) * 31.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static int hashBoolean(int result, boolean value) {
        return (result + Boolean.hashCode(value)) * 31;
    }
}
