/*
 * An immutable value holder for whether a location request is active. Its equality, hashing and
 * text all depend only on that one flag.
 */
package app.sensor;

public final class LocationRequestState {
    public final boolean isLocationRequested;

    public LocationRequestState(boolean isLocationRequested) {
        this.isLocationRequested = isLocationRequested;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocationRequestState)) {
            return false;
        }
        LocationRequestState other = (LocationRequestState) o;
        return this.isLocationRequested == other.isLocationRequested;
    }

    @Override
    public int hashCode() {


        // Equal objects share the same flag, so Boolean.hashCode keeps hashing consistent with
        // equals: true hashes to 1231 and false to 1237.
        return Boolean.hashCode(this.isLocationRequested);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The printed name is LocationRequest, not the class name, so the output looks like
        // LocationRequest(isLocationRequested=true).
        builder.append("LocationRequest(");
        builder.append("isLocationRequested=");
        builder.append(this.isLocationRequested);
        builder.append(')');
        return builder.toString();
    }
}
