/*
 * Has no fields, so equality and hashing cannot vary between instances, and the duration exists
 * only as literals.
 */
package app.sensor;

/**
 * Configuration for the WifiInfoTuple sensor; the heartbeat duration is fixed at 60000 ms.
 */
public final class WifiHeartbeatConfiguration extends BaseComponent {

    public WifiHeartbeatConfiguration() {
        super();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Without fields, every instance equals every other.
        if (!(other instanceof WifiHeartbeatConfiguration)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode(60000) is 60000, since the value fits in the low 32 bits.
        int hash = Long.hashCode(60000L);
        return hash;
    }

    @Override
    public final String toString() {
        // Prints WifiInfoTupleConfiguration(heartbeatDurationMillis=60000), a prefix that differs
        // from this class's name.
        StringBuilder builder = (new StringBuilder("WifiInfoTupleConfiguration(heartbeatDurationMillis=")).append(60000L);
        builder.append(')');
        String result = builder.toString();
        return result;
    }
}
