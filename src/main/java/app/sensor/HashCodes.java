package app.sensor;

/**
 * One step of a data-class hashCode for a long field: (result + hash of value) * 31.
 */
public final class HashCodes {
    private HashCodes() {
    }

    public static int mixLong(int result, long value) {
        return (result + Long.hashCode(value)) * 31;
    }
}
