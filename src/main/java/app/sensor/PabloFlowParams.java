/*
 * Value holder pairing a PabloConfig with its r0_2 change stream. Equality and hashing use both
 * fields, and either field being null makes them throw.
 */
package app.sensor;

public final class PabloFlowParams {
    public final PabloConfig config;
    public final kotlinx.coroutines.flow.r0_2 configChanges;

    public PabloFlowParams(PabloConfig config, kotlinx.coroutines.flow.r0_2 configChanges) {
        this.config = config;
        this.configChanges = configChanges;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PabloFlowParams) {
                PabloFlowParams other = (PabloFlowParams) o;
                if (config.equals(other.config) && configChanges.equals(other.configChanges)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination. For example, config hash 2 and configChanges hash 5
        // give 2 × 31 + 5 = 67.
        int result = config.hashCode() * 31;
        return configChanges.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "PabloFlowParams(config=" + config + ", configChanges=" + configChanges + ")";
    }
}
