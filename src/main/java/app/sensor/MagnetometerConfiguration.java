/*
 * Acceleration configuration that reports a fixed sampling rate: 100.0 Hz from the no-argument
 * constructor and 9.0 Hz from the int one.
 */
package app.sensor;

public final class MagnetometerConfiguration extends AccelerationConfiguration {
    public final double hertz;

    public MagnetometerConfiguration() {
        this.hertz = 100.0;
    }

    @Override
    public final double getHertz() {
        return this.hertz;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MagnetometerConfiguration)) {
            return false;
        }
        MagnetometerConfiguration other = (MagnetometerConfiguration) obj;
        // Double.compare counts NaN as equal to itself and tells 0.0 from -0.0. That matches
        // Double.hashCode, so equal objects hash alike.
        return Double.compare(this.hertz, other.hertz) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.hertz);
    }

    @Override
    public final String toString() {
        return (
                new StringBuilder("MagnetometerConfiguration(hertz=")).append(this.hertz).append(')').toString();
    }

    // The argument only selects this lower-rate variant; its value is not used.
    public MagnetometerConfiguration(int ignored) {
        this.hertz = 9.0;
    }
}
