/*
 * Fixes a gravity configuration's sampling rate at 100.0 and bases equality, hashing and the
 * string form on that single value, so any two instances compare equal.
 */
package app.sensor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Gravity sensor configuration sampled at 100.0 Hz.
 */
public final class GravityConfiguration extends AccelerationConfiguration {
    private final double hertz;

    public GravityConfiguration() {
        hertz = 100.0;
    }

    @Override
    public final double getHertz() {
        return this.hertz;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GravityConfiguration)) {
            return false;
        } else {
            // Double.compare rather than == keeps equals consistent with Double.hashCode,
            // including for NaN and signed zero.
            return Double.compare(hertz, ((GravityConfiguration)other).hertz) == 0;
        }
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(hertz);
    }

    @NotNull
    @Override
    public final String toString() {
        return "GravityConfiguration(hertz=" + hertz + ")";
    }
}
