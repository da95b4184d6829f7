/*
 * Fixed configuration without fields. Any two instances are equal, toString reports constant
 * settings, and hashCode is derived from those same constants.
 */
package app.sensor;

public final class AudioModeConfiguration extends AbstractSensorWorker {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioModeConfiguration)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode(1L) is 1, so this starts at 31.
        int pollIntervalHash = Long.hashCode(1L) * 31;
        int timerHash = SensorUtils2.hashBoolean(pollIntervalHash, true);
        int secondsHash = SensorUtils.combineHash(timerHash, 10L);
        // Long.hashCode(0L) is 0, so adding it leaves secondsHash unchanged.
        return Long.hashCode(0L) + secondsHash;
    }

    @Override
    public final String toString() {
        return "AudioModeConfiguration(pollIntervalSeconds=1, timerOn=true, seconds=10, initialDelaySeconds=0)";
    }
}
