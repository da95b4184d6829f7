/*
 * Holds crash-detection and accelerometer settings as an immutable BaseTask. Only the
 * accelerometer rate and the two crash flags vary per instance. The other sensor rates and two
 * further switches are fixed constants that appear only in hashCode and toString, so equality
 * depends on just the three varying fields.
 */
package app.sensor;

public final class PabloConfiguration extends BaseTask {

    // Requested sensor accelerometer downsampling rate in Hz.
    public final double accelerometerDownsamplingHz;

    // Indicates whether crash events should be detected.
    public final boolean detectCrash;

    // Indicates whether crash detection may run without GPS.
    public final boolean detectCrashWithoutGps;

    // Bit 0 of defaultsMask selects the default accelerometer rate, bit 9 the default for detectCrashWithoutGps.
    public PabloConfiguration(double accelerometerDownsamplingHz, boolean detectCrash, boolean detectCrashWithoutGps, int defaultsMask) {
        // Bit 0 replaces the given rate with 9.0. For example, mask 1 with 25.0 yields 9.0, while
        // mask 0 keeps 25.0.
        double rate = (defaultsMask & 1) != 0 ? 9.0 : accelerometerDownsamplingHz;
        // Bit 9 (0x200) forces false whatever the argument, and mask 0x201 applies both defaults.
        // detectCrash has no default bit and is always taken as given.
        boolean withoutGps = (defaultsMask & 0x200) != 0 ? false : detectCrashWithoutGps;
        this.accelerometerDownsamplingHz = rate;
        this.detectCrash = detectCrash;
        this.detectCrashWithoutGps = withoutGps;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PabloConfiguration) {
                PabloConfiguration that = (PabloConfiguration) o;
                // The constant comparisons always hold. Two instances are therefore equal exactly
                // when both flags match and the rates match under Double.compare, which treats NaN
                // as equal to NaN and 0.0 as different from -0.0.
                if (Double.compare(this.accelerometerDownsamplingHz, that.accelerometerDownsamplingHz) == 0
                        && Double.compare(9.0, 9.0) == 0 && Double.compare(9.0, 9.0) == 0
                        && Double.compare(9.0, 9.0) == 0 && Double.compare(50.0, 50.0) == 0
                        && Double.compare(9.0, 9.0) == 0 && Double.compare(9.0, 9.0) == 0
                        && Double.compare(9.0, 9.0) == 0 && this.detectCrash == that.detectCrash
                        && this.detectCrashWithoutGps == that.detectCrashWithoutGps) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The fixed downsampling rates, then the flags
        int result = Double.hashCode(this.accelerometerDownsamplingHz) * 31;
        // Every instance mixes in the same constants, so the hash still varies only with the rate
        // and the two flags, consistent with equals.
        result = HashMixer.hashDouble(9.0, result);
        result = HashMixer.hashDouble(9.0, result);
        result = HashMixer.hashDouble(9.0, result);
        result = HashMixer.hashDouble(50.0, result);
        result = HashMixer.hashDouble(9.0, result);
        result = HashMixer.hashDouble(9.0, result);
        result = HashMixer.hashDouble(9.0, result);
        result = HashMixer.hashBoolean(result, this.detectCrash);
        result = HashMixer.hashBoolean(result, this.detectCrashWithoutGps);
        // The fixed true and false here correspond to the two fixed switches that toString prints
        // last.
        result = HashMixer.hashBoolean(result, true);
        return Boolean.hashCode(false) + result;
    }

    @Override
    public String toString() {
        // Only the rate and the two flags come from fields; every other value is written as a
        // literal.
        StringBuilder sb = new StringBuilder("PabloConfiguration(accelerometerDownsamplingHz=");
        sb.append(this.accelerometerDownsamplingHz);
        sb.append(", calibratedMagnetometerDownsamplingHz=9.0, gravityDownsamplingHz=9.0, gyroscopeDownsamplingHz=9.0, pressureDownsamplingHz=50.0, quaternionDownsamplingHz=9.0, rawMagnetometerDownsamplingHz=9.0, userAccelerationDownsamplingHz=9.0, detectCrash=");
        sb.append(this.detectCrash);
        sb.append(", detectCrashWithoutGps=");
        sb.append(this.detectCrashWithoutGps);
        sb.append(", performDownsampling=true, enableExperimentalAlgorithms=false)");
        return sb.toString();
    }

}
