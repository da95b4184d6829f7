/*
 * Carries no fields, so the interval exists only as literals in hashCode and toString.
 */
package app.sensor;

/**
 * Configuration for the TelephoneInfoTuple sensor; the poll interval is fixed at 10 seconds.
 */
public final class TelephoneTupleConfiguration extends BaseComponent {

    public TelephoneTupleConfiguration() {
        super();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // With no fields to compare, any two instances are equal.
        if (!(other instanceof TelephoneTupleConfiguration)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the high and low 32 bits; for 10 that gives 10, so every instance
        // hashes to 10.
        int hash = Long.hashCode(10L);
        return hash;
    }

    @Override
    public final String toString() {
        // Always yields TelephoneTupleConfiguration(pollIntervalSeconds=10).
        StringBuilder builder = (new StringBuilder("TelephoneTupleConfiguration(pollIntervalSeconds=")).append(10L);
        builder.append(')');
        String result = builder.toString();
        return result;
    }
}
