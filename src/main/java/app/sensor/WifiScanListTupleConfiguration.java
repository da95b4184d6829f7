/*
 * Stateless configuration: equals treats any two instances as equal, and hashCode and toString use
 * only fixed numbers.
 */
package app.sensor;

/**
 * Wifi scan list configuration; every instance holds the same fixed values.
 */
public final class WifiScanListTupleConfiguration extends BaseComponent {
@Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WifiScanListTupleConfiguration)) {
            return false;
        }
        return true;
    }
@Override
    public final int hashCode() {
        // Always 5 * 31 + 60000 = 60155, identical for every instance, as equals requires.
        int result = Integer.hashCode(5);
        return Long.hashCode(60000) + result * 31;
    }

    @Override
    public final String toString() {
            return "WifiScanListTupleConfiguration(maxLoggerApNum=5, heartbeatDurationMillis=60000)";
        }
}
