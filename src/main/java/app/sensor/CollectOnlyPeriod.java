/*
 * Immutable value holding a collect-only period: start and end times, each beside an encoded
 * counterpart, and an integer id. Equality and hashing cover all five fields, so two periods match
 * only when every field does.
 */
package app.sensor;

public final class CollectOnlyPeriod {
    public final long encodedEndTime;
    public final long encodedStartTime;
    public final long endTime;
    public final int id;
    public final long startTime;

    public CollectOnlyPeriod(long startTime, long encodedStartTime, long endTime, long encodedEndTime, int id) {
        this.startTime = startTime;
        this.encodedStartTime = encodedStartTime;
        this.endTime = endTime;
        this.encodedEndTime = encodedEndTime;
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CollectOnlyPeriod)) {
            return false;
        }
        CollectOnlyPeriod other = (CollectOnlyPeriod) obj;
        // Compares the raw longs with != and allows no tolerance; the first mismatching field ends
        // the check with false.
        if (this.startTime != other.startTime) {
            return false;
        }
        if (this.encodedStartTime != other.encodedStartTime) {
            return false;
        }
        if (this.endTime != other.endTime) {
            return false;
        }
        if (this.encodedEndTime != other.encodedEndTime) {
            return false;
        }
        return this.id == other.id;
    }

    @Override
    public final int hashCode() {
        // Seeds with Long.hashCode(startTime) times 31, folds each remaining long through
        // SensorUtils.combineHash, then adds the id's hash. For a startTime of 5 the seed is 5 *
        // 31 = 155.
        int hash = SensorUtils.combineHash(Long.hashCode(this.startTime) * 31, this.encodedStartTime);
        hash = SensorUtils.combineHash(hash, this.endTime);
        hash = SensorUtils.combineHash(hash, this.encodedEndTime);
        return Integer.hashCode(this.id) + hash;
    }

    @Override
    public final String toString() {
        return new StringBuilder("CollectOnlyPeriodData(startTime=")
                .append(this.startTime).append(", encodedStartTime=")
                .append(this.encodedStartTime).append(", endTime=")
                .append(this.endTime).append(", encodedEndTime=")
                .append(this.encodedEndTime).append(", id=").append(this.id).append(')').toString();
    }
}
