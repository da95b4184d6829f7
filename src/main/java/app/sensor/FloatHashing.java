package app.sensor;

/**
 * One step of a data-class hashCode for a float field: (result + hash of value) * 31.
 */
public final class FloatHashing {
    private FloatHashing() {
    }

    public static int mix(float value, int result) {
        return (result + Float.hashCode(value)) * 31;
    }
}
