/*
 * A value type holding a sampling rate in hertz: 100 from the no-argument constructor, or 50 from
 * the int constructor. equals, hashCode and toString depend only on hertz.
 */
package app.sensor;

public final class PressureConfiguration extends AccelerationConfiguration {
    public final double hertz;

    /**
     * The int argument is never read; calling this constructor at all is what selects 50.
     */
    public PressureConfiguration(int unused) {
        hertz = 50.0;
    }

    public PressureConfiguration() {
        hertz = 100.0;
    }

    @Override
    public double getHertz() {
        return hertz;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof PressureConfiguration)) {
            return false;
        }

        PressureConfiguration that = (PressureConfiguration) other;
        // Double.compare treats NaN as equal to itself and 0.0 and -0.0 as different, which keeps
        // equals consistent with Double.hashCode.
        return Double.compare(this.hertz, that.hertz) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(hertz);
    }

    /**
     * Produces, for example, PressureConfiguration(hertz=100.0) for the default constructor.
     */
    @Override
    public String toString() {
        return (
                new StringBuilder("PressureConfiguration(hertz=")).append(
                hertz).append(
                ')'
        ).toString();
    }
}
