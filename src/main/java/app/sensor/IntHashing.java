package app.sensor;

/**
 * One step of a data-class hashCode for an int field: (result + value) * 31.
 */
public final class IntHashing {
    private IntHashing() {
    }

    public static int mix(int value, int result) {
        return (result + Integer.hashCode(value)) * 31;
    }
}
