package app.sensor;

/**
 * One step of a data-class hashCode for an int field: (result + value) * 31.
 */
public final class IntHashMixer {
    private IntHashMixer() {
    }

    public static int hashInt(int value, int result) {
        return (result + Integer.hashCode(value)) * 31;
    }
}
