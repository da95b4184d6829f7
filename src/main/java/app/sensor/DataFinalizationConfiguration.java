/*
 * Value object holding a single flag, isDataCustodianEnabled, from which equality, hashing and the
 * text form are all derived. The no-argument constructor delegates to the main one with false, so
 * a default instance equals any instance built with false.
 */
package app.sensor;

public final class DataFinalizationConfiguration extends BaseTask {
    public final boolean isDataCustodianEnabled;

    public DataFinalizationConfiguration(boolean isDataCustodianEnabled) {
        this.isDataCustodianEnabled = isDataCustodianEnabled;
    }


    public DataFinalizationConfiguration() {
        this(false);
    }
@Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DataFinalizationConfiguration)) {
            return false;
        }
        DataFinalizationConfiguration configuration = (DataFinalizationConfiguration) other;
        return this.isDataCustodianEnabled == configuration.isDataCustodianEnabled;
    }
@Override
    public final int hashCode() {
        // true hashes to 1231 and false to 1237, so the two possible instances get distinct
        // hashes.
        return Boolean.hashCode(this.isDataCustodianEnabled);
    }

    @Override
    public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("DataFinalizationConfiguration(isDataCustodianEnabled=");
            return sb.append(this.isDataCustodianEnabled).append(')').toString();
        }
}
