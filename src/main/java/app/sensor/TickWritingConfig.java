/*
 * Fieldless configuration value in which every instance equals every other, with a hash and text
 * that both reflect a 30000 start-tick interval.
 */
package app.sensor;

public final class TickWritingConfig extends BaseComponent {
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TickWritingConfig)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is derived from the same 30000 constant shown in toString, so every instance
        // hashes alike, as equals requires.
        return Long.hashCode(30000L);
    }

    @Override
    public String toString() {
        return "StartStopTupleConfiguration(startTickWritingInterval=30000)";
    }
}
