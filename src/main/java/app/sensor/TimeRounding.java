/*
 * Converter that shifts a double by half a step before scaling by a power of two, and turns a long
 * millisecond count into seconds.
 */
package app.sensor;

public final class TimeRounding implements Converter {
    @Override
    public final double scale(double d, int i) {
        // For example, scale(1.0, 2) adds 1/8 to get 1.125, and multiplying by 4 gives 4.5. A
        // negative d subtracts 1/8 instead.
        return (d + (d < 0.0d ? -(1.0d / (1 << (i + 1))) : 1.0d / (1 << (i + 1)))) * (1 << i);
    }

    @Override
    public final double toSeconds(long j) {
        // For example, 1500 becomes 1.5.
        return j / 1000.0d;
    }
}
