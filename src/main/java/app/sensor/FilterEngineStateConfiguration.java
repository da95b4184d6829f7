/*
 * Immutable configuration holding a rate and two write flags, with value equality and hashing over
 * all three fields. The constructor derives both flags from a bit mask plus one explicit boolean.
 */
package app.sensor;

public final class FilterEngineStateConfiguration extends BaseTask {
    public final int rate;
    public final boolean writeLocationTuples;
    public final boolean writeOptionalTickFileEntries;

    /**
     * Bit 2 of flags forces writeLocationTuples on; otherwise it takes writeLocations. Bit 4 turns
     * writeOptionalTickFileEntries on, and other bits are ignored. For example, flags 6 with
     * writeLocations false makes both flags true, while flags 0 with writeLocations true gives
     * location tuples true and optional entries false.
     */
    public FilterEngineStateConfiguration(int rate, int flags, boolean writeLocations) {
        boolean flag;
        boolean writeOptionalTickFileEntries = false;
        if ((flags & 2) != 0) {
            flag = true;
        } else {
            flag = writeLocations;
        }
        if ((flags & 4) != 0) {
            writeOptionalTickFileEntries = true;
        }
        this.rate = rate;
        this.writeLocationTuples = flag;
        this.writeOptionalTickFileEntries = writeOptionalTickFileEntries;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((!(obj instanceof FilterEngineStateConfiguration)) || this.rate != ((FilterEngineStateConfiguration) obj).rate || this.writeLocationTuples != ((FilterEngineStateConfiguration) obj).writeLocationTuples || this.writeOptionalTickFileEntries != ((FilterEngineStateConfiguration) obj).writeOptionalTickFileEntries) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Starts from rate times 31, folds in writeLocationTuples through HashMixer, then adds the
        // hash of writeOptionalTickFileEntries. Any field added to equals must be added here too.
        return Boolean.hashCode(this.writeOptionalTickFileEntries) + HashMixer.hashBoolean(Integer.hashCode(this.rate) * 31, this.writeLocationTuples);
    }

    public final String toString() {
        // The text label reads FilterEngineConfiguration, so log searches must use that name.
        StringBuilder builder = new StringBuilder("FilterEngineConfiguration(rate=");
        builder.append(this.rate);
        builder.append(", writeLocationTuples=");
        builder.append(this.writeLocationTuples);
        builder.append(", writeOptionalTickFileEntries=");
        return builder.append(this.writeOptionalTickFileEntries).append(')').toString();
    }
}
