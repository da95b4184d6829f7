/*
 * Configuration holding one sampling rate in hertz, with equality, hashing and text all based on
 * that rate.
 */
package app.sensor;

public final class QuaternionGameRotationConfiguration extends AccelerationConfiguration {
    public final double hertz;

    /**
     * The int argument is unused: this constructor always sets 9.0 hertz, while the no-argument
     * constructor sets 100.0.
     */
    public QuaternionGameRotationConfiguration(int i) {
        this.hertz = 9.0d;
    }

    @Override
    public double getHertz() {
        return this.hertz;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuaternionGameRotationConfiguration)) {
            return false;
        }
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches Double.hashCode, so equal objects share a hash.
        return Double.compare(this.hertz, ((QuaternionGameRotationConfiguration) obj).hertz) == 0;
    }

    public int hashCode() {
        return Double.hashCode(this.hertz);
    }

    public String toString() {
        return new StringBuilder("QuaternionGameRotationConfiguration(hertz=").append(this.hertz).append(')').toString();
    }

    public QuaternionGameRotationConfiguration() {
        this.hertz = 100.0d;
    }
}
