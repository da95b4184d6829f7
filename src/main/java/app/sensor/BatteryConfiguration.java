/*
 * A configuration with no fields. Every instance equals every other, and hashCode and toString use
 * fixed values.
 */
package app.sensor;

public final class BatteryConfiguration extends BaseComponent {
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BatteryConfiguration)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Constant for all instances, which keeps it consistent with equals treating all instances
        // as equal.
        return Integer.hashCode(15) + (Long.hashCode(10L) * 31);
    }

    public final String toString() {
        return "BatteryConfiguration(pollIntervalSeconds=10, lowBatteryThreshold=15)";
    }
}
