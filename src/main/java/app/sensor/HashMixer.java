package app.sensor;

/**
 * One step of a data-class hashCode: adds the hash of the next field to the running value and
 * multiplies by 31.
 */
public final class HashMixer {
    private HashMixer() {
    }

    public static int hashDouble(double value, int result) {
        return (result + Double.hashCode(value)) * 31;
    }

    public static int hashBoolean(int result, boolean value) {
        return (result + Boolean.hashCode(value)) * 31;
    }

    public static int hashInt(int value, int result) {
        return (result + Integer.hashCode(value)) * 31;
    }

    public static int hashFloat(float value, int result) {
        return (result + Float.hashCode(value)) * 31;
    }

    public static int hashLong(int result, long value) {
        return (result + Long.hashCode(value)) * 31;
    }
}
