/*
 * A fixed timer configuration whose instances all compare equal. equals accepts any
 * PhoneConfiguration, and hashCode and toString use only constants.
 */
package app.sensor;

public final class PhoneConfiguration extends TimerConfiguration {

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof PhoneConfiguration;
    }

    @Override
    public int hashCode() {
        // Mixes timerOn=true, scaled by 31, with seconds=10. It then adds the hash of
        // initialDelaySeconds=0, which is 0, so the result equals the mixed value.
        int hash = HashMixer.hashLong(Boolean.hashCode(true) * 31, 10L);
        return Long.hashCode(0L) + hash;
    }

    @Override
    public String toString() {
        return "PhoneConfiguration(timerOn=true, seconds=10, initialDelaySeconds=0)";
    }
}
