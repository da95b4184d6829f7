/*
 * Location request settings whose four varying values come from a flag mask. The remaining values
 * are fixed: network and passive providers are always off, and toString reports constant
 * displacement, distance and GPS values. equals and hashCode cover only hertz, priority, fastestHz
 * and maxWaitHz.
 */
package app.sensor;

public final class LocationConfiguration extends BaseLocationConfiguration {
    public final double hertz;
    public final int priority;
    public final double fastestHz;
    public final double maxWaitHz;

    // The defaults: every flag bit set (callers pass 511 for the default location settings).
    public LocationConfiguration() {
        // For example, 511 sets bits 1, 2, 4 and 16, giving hertz 1.11111, priority 100, fastestHz
        // 0.0 and maxWaitHz 1.0.
        this(511);
    }

    // each set bit in flags selects the first of the two values for its setting
    public LocationConfiguration(int flags) {
        // Only bits 1, 2, 4 and 16 are read, and other bits have no effect. Flags 0 give hertz
        // 0.016667, priority 105, fastestHz 0.1 and maxWaitHz 0.016667.
        double hertz = (flags & 1) != 0 ? 1.11111 : 0.016667;
        int priority = (flags & 2) != 0 ? 100 : 105;
        double fastestHz = (flags & 4) != 0 ? 0.0 : 0.1;
        double maxWaitHz = (flags & 0x10) != 0 ? 1.0 : 0.016667;
        this.hertz = hertz;
        this.priority = priority;
        this.fastestHz = fastestHz;
        this.maxWaitHz = maxWaitHz;
    }

    @Override
    public final double getHertz() {
        return hertz;
    }

    @Override
    public final double getFastestHz() {
        return fastestHz;
    }

    @Override
    public final double getMaxWaitHz() {
        return maxWaitHz;
    }

    @Override
    public final boolean isNetworkProviderEnabled() {
        return false;
    }

    @Override
    public final boolean isPassiveProviderEnabled() {
        return false;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocationConfiguration)) {
            return false;
        }
        LocationConfiguration other = (LocationConfiguration) o;
        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, unlike the == operator.
        if (Double.compare(hertz, other.hertz) != 0) {
            return false;
        }
        if (priority != other.priority) {
            return false;
        }
        if (Double.compare(fastestHz, other.fastestHz) != 0) {
            return false;
        }
        if (Float.compare(0.0F, 0.0F) != 0) {
            return false;
        }
        if (Double.compare(maxWaitHz, other.maxWaitHz) != 0) {
            return false;
        }
        return Float.compare(0.0F, 0.0F) == 0;
    }

    @Override
    public final int getPriority() {
        return priority;
    }

    @Override
    public final int hashCode() {
        // Folds hertz, priority, fastestHz and maxWaitHz through HashMixer in a fixed order. All
        // other inputs are constants, so only those four fields change the hash.
        int result = Double.hashCode(this.hertz) * 31;
        int withPriority = HashMixer.hashInt(this.priority, result);
        int withFastest = HashMixer.hashFloat(0.0F, HashMixer.hashDouble(fastestHz, withPriority));
        int withProviders = HashMixer.hashBoolean(
                HashMixer.hashBoolean(HashMixer.hashBoolean(HashMixer.hashDouble(maxWaitHz, withFastest), true), false), false);
        return Float.hashCode(0.0F) + withProviders;
    }

    @Override
    public final String toString() {
        // Every value after fastestHz except maxWaitHz is literal text, not read from fields.
        return "LocationConfiguration(hertz=" + hertz + ", priority=" + priority + ", fastestHz=" + fastestHz
                + ", smallestDisplacementMeters=0.0, maxWaitHz=" + maxWaitHz
                + ", gpsProviderEnabled=true, networkProviderEnabled=false, passiveProviderEnabled=false, minDistanceMeters=0.0)";
    }
}
