/*
 * Immutable sampling-rate configuration whose equality, hash and text form all derive from the
 * single hertz value.
 */
package app.sensor;

/**
 * Configuration for user acceleration sampling.
 *
 * @property hertz The sampling rate in Hz: 100 by default, 9 with the int constructor.
 */
public final class UserAccelerationConfiguration extends AccelerationConfiguration {
    public final double hertz;

    public UserAccelerationConfiguration() {
        super();
        this.hertz = 100.0;
    }

    @Override
    public final double getHertz() {
        return this.hertz;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UserAccelerationConfiguration)) return false;
        UserAccelerationConfiguration that = (UserAccelerationConfiguration) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        // This keeps equals consistent with Double.hashCode.
        if (Double.compare(this.hertz, that.hertz) != 0) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.hertz);
    }

    @Override
    public final String toString() {
        // The default instance prints UserAccelerationConfiguration(hertz=100.0).
        StringBuilder builder = (new StringBuilder("UserAccelerationConfiguration(hertz=")).append(this.hertz);
        builder.append(')');
        String result = builder.toString();
        return result;
    }

    public UserAccelerationConfiguration(int variant) {
        super();
        // This constructor yields 9.0, so its instances are never equal to default ones.
        this.hertz = 9.0;
    }
}
