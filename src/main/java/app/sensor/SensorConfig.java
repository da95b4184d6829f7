/*
 * Immutable holder for three impact settings. Its equals, hashCode and toString are value-based
 * over all three fields.
 */
package app.sensor;

public final class SensorConfig {
    public final boolean isEnabled;
    public final int phoneImpactAlertDurationSeconds;
    public final int impactBufferHistorySeconds;

    /**
     * @param phoneImpactAlertDurationSeconds      The alert duration, in seconds.
     * @param impactBufferHistorySeconds           The buffer history, in seconds.
     * @param isEnabled                     Whether the feature is enabled.
     */
    public SensorConfig(int phoneImpactAlertDurationSeconds, int impactBufferHistorySeconds, boolean isEnabled) {
        super();
        // The constructor takes its parameters in a different order from the fields: both ints
        // come first and the flag last. Swapping the two ints compiles without error.
        this.isEnabled = isEnabled;
        this.phoneImpactAlertDurationSeconds = phoneImpactAlertDurationSeconds;
        this.impactBufferHistorySeconds = impactBufferHistorySeconds;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SensorConfig)) return false;
        SensorConfig that = (SensorConfig) other;
        // Fields are compared with plain ==, so configs are equal only when every field matches.
        // Equal configs hash alike, since hashCode reads the same three fields.
        if (this.isEnabled != that.isEnabled) return false;
        if (this.phoneImpactAlertDurationSeconds != that.phoneImpactAlertDurationSeconds) return false;
        if (this.impactBufferHistorySeconds != that.impactBufferHistorySeconds) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // For isEnabled true this starts at 1231 * 31 = 38161; false gives 1237 * 31 = 38347,
        // before the two ints are mixed in.
        int hash = Boolean.hashCode(this.isEnabled) * 31;
        hash = SensorEngineUtilsKt.combineHash(this.phoneImpactAlertDurationSeconds, hash);
        return Integer.hashCode(this.impactBufferHistorySeconds) + hash;
    }

    @Override
    public final String toString() {
        // For example, new SensorConfig(20, 30, true) prints Config(isEnabled=true,
        // phoneImpactAlertDurationSeconds=20, impactBufferHistorySeconds=30). The prefix is
        // Config, not the class name.
        StringBuilder builder = (new StringBuilder("Config(isEnabled=")).append(this.isEnabled);
        builder = builder.append(", phoneImpactAlertDurationSeconds=")
                .append(this.phoneImpactAlertDurationSeconds);
        builder = builder.append(", impactBufferHistorySeconds=")
                .append(this.impactBufferHistorySeconds);
        builder.append(')');
        String result = builder.toString();
        return result;
    }
}
