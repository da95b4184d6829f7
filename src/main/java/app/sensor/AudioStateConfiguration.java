package app.sensor;

/**
 * Configuration for audio state polling; every instance uses a poll interval of 10 seconds.
 */
public final class AudioStateConfiguration extends BaseComponent {
@Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioStateConfiguration)) {
            return false;
        }
        // All instances are equal because pollIntervalSeconds is fixed at 10.
        return true;
    }
@Override
    public final int hashCode() {
        // Long.hashCode(10) is 10 for every instance, consistent with equals.
        return Long.hashCode(10);
    }

    @Override
    public final String toString() {
            return "AudioStateConfiguration(pollIntervalSeconds=10)";
        }
}
