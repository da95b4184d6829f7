package app.sensor;

/**
 * One step of a data-class hashCode: adds the hash of the next field to the running value and
 * multiplies by 31.
 */
public final class Hashing {
    private Hashing() {
    }

    public static int mixDouble(double value, int result) {
        return (result + Double.hashCode(value)) * 31;
    }

    public static int mixBoolean(int result, boolean value) {
        return (result + Boolean.hashCode(value)) * 31;
    }
}
