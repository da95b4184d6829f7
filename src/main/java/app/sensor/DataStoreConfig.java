/*
 * Stateless configuration: equals treats any two DataStoreConfig objects as equal, and hashCode
 * and toString use only fixed numbers.
 */
package app.sensor;

/**
 * Data store configuration; every instance holds the same fixed values.
 */
public final class DataStoreConfig {
@Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DataStoreConfig)) {
            return false;
        }
        return true;
    }
@Override
    public final int hashCode() {
        // Always 800 * 31 + 1000 = 25800, the same for every instance, as equals requires.
        int result = Integer.hashCode(800);
        return Long.hashCode(1000) + result * 31;
    }

    @Override
    public final String toString() {
            return "DataStoreConfig(chunkMaxSize=800, chunkTimeoutMillis=1000)";
        }
}
