/*
 * Immutable configuration carrying one variable downsampling period and three detection flags. The
 * other downsampling periods and the performDownsampling and enableExperimentalAlgorithms settings
 * are literals, shared by every instance. Equality, hashing and toString all combine the variable
 * fields with those literals, so two instances can differ only through their constructor
 * arguments.
 */
package app.sensor;

/**
 * Configuration parameters for Pablo.
 */
public final class PabloConfig {
    /**
     * This is the only period set per instance; toString prints it beside seven fixed periods,
     * 0.02 for pressure and 0.1111111111111111 for the rest.
     */
    public final double accelerometerDownsamplingPeriod;

    public final boolean detectCrash;

    public final boolean detectCrashWithoutGps;
    public final boolean detectHardBrakes;

    public PabloConfig(double accelerometerDownsamplingPeriod, boolean detectCrash, boolean detectCrashWithoutGps, boolean detectHardBrakes) {
        this.accelerometerDownsamplingPeriod = accelerometerDownsamplingPeriod;
        this.detectCrash = detectCrash;
        this.detectCrashWithoutGps = detectCrashWithoutGps;
        this.detectHardBrakes = detectHardBrakes;
    }
@Override
    public final boolean equals(Object other) {
        // Identical references skip every comparison and fall through to the final true.
        if (this != other) {
            if (!(other instanceof PabloConfig)) {
                return false;
            }
            PabloConfig pabloConfig = (PabloConfig) other;
            // Double.compare instead of == makes NaN equal to NaN and keeps 0.0 and -0.0 apart,
            // matching Double.hashCode in hashCode.
            if (Double.compare(this.accelerometerDownsamplingPeriod, pabloConfig.accelerometerDownsamplingPeriod) != 0) {
                return false;
            }
            // The fixed periods are shared by all instances, so only the constructor fields
            // compared below can make two configs unequal.
            double d = 0.1111111111111111;
            if (Double.compare(d, d) != 0 || Double.compare(d, d) != 0 || Double.compare(0.02, 0.02) != 0 || Double.compare(d, d) != 0 || Double.compare(d, d) != 0 || Double.compare(d, d) != 0) {
                return false;
            }
            if (this.detectCrash != pabloConfig.detectCrash || this.detectCrashWithoutGps != pabloConfig.detectCrashWithoutGps) {
                return false;
            }
            if (this.detectHardBrakes != pabloConfig.detectHardBrakes) {
                return false;
            }
        }
        return true;
    }
@Override
    public final int hashCode() {
        // Starts from the period's hash times 31 and threads the accumulator through seven fixed
        // period literals. Since those arguments never change, the constructor fields are the only
        // inputs that vary the result.
        int iHashDouble = SensorUtils2.hashDouble(0.1111111111111111, SensorUtils2.hashDouble(0.1111111111111111, SensorUtils2.hashDouble(0.1111111111111111, SensorUtils2.hashDouble(0.02, SensorUtils2.hashDouble(0.1111111111111111, SensorUtils2.hashDouble(0.1111111111111111, SensorUtils2.hashDouble(0.1111111111111111, Double.hashCode(this.accelerometerDownsamplingPeriod) * 31)))))));
        // The two literals hash the fixed performDownsampling and enableExperimentalAlgorithms values.
        int result = SensorUtils2.hashBoolean(SensorUtils2.hashBoolean(SensorUtils2.hashBoolean(SensorUtils2.hashBoolean(iHashDouble, this.detectCrash), this.detectCrashWithoutGps), true), false);
        return Boolean.hashCode(this.detectHardBrakes) + result;
    }

    @Override
    public final String toString() {
        // Prints all thirteen settings; the nine fixed ones come from literals, so the text shows
        // values that no field holds.
        StringBuilder sb = new StringBuilder();
        sb.append("PabloConfig(accelerometerDownsamplingPeriod=");
        sb.append(this.accelerometerDownsamplingPeriod);
        sb.append(", calibratedMagnetometerDownsamplingPeriod=");
        sb.append(0.1111111111111111);
        sb.append(", gravityDownsamplingPeriod=");
        sb.append(0.1111111111111111);
        sb.append(", gyroscopeDownsamplingPeriod=");
        sb.append(0.1111111111111111);
        sb.append(", pressureDownsamplingPeriod=");
        sb.append(0.02);
        sb.append(", quaternionDownsamplingPeriod=");
        sb.append(0.1111111111111111);
        sb.append(", rawMagnetometerDownsamplingPeriod=");
        sb.append(0.1111111111111111);
        sb.append(", userAccelerationDownsamplingPeriod=");
        sb.append(0.1111111111111111);
        sb.append(", detectCrash=");
        sb.append(this.detectCrash);
        sb.append(", detectCrashWithoutGps=");
        sb.append(this.detectCrashWithoutGps);
        sb.append(", performDownsampling=");
        sb.append(true);
        sb.append(", enableExperimentalAlgorithms=");
        sb.append(false);
        sb.append(", detectHardBrakes=");
        return sb.append(this.detectHardBrakes).append(')').toString();
    }
}
