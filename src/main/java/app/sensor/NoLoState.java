/*
 * Immutable pair of availability and enabled flags, compared field by field, with hashCode and
 * toString built from the same two fields.
 */
package app.sensor;

public final class NoLoState {
    public final boolean isAvailable;

    public final boolean isEnabled;

    public NoLoState(boolean isAvailable, boolean isEnabled) {
        this.isAvailable = isAvailable;
        this.isEnabled = isEnabled;
    }
@Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NoLoState)) {
            return false;
        }
        NoLoState state = (NoLoState) other;
        if (this.isAvailable != state.isAvailable) {
            return false;
        }
        return this.isEnabled == state.isEnabled;
    }
@Override
    public final int hashCode() {
        // For example, isAvailable true and isEnabled false give 1231 * 31 + 1237 = 39398, while
        // the swapped flags give 1237 * 31 + 1231 = 39578, so the order of the fields matters.
        int result = Boolean.hashCode(this.isAvailable) * 31;
        return Boolean.hashCode(this.isEnabled) + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NoLoState(isAvailable=");
        sb.append(this.isAvailable);
        sb.append(", isEnabled=");
        return sb.append(this.isEnabled).append(')').toString();
    }
}
