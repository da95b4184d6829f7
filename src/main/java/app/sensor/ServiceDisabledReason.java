/*
 * Error value with a shared INSTANCE, built with "service_disabled" passed to ServiceError. equals
 * treats every instance of this class as equal, and hashCode returns a constant to match.
 */
package app.sensor;

public final class ServiceDisabledReason extends ServiceError {
    public static final ServiceDisabledReason INSTANCE = new ServiceDisabledReason("service_disabled");

    public ServiceDisabledReason(String s) {
        super(s);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServiceDisabledReason)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A fixed hash keeps hashCode consistent with equals, which matches any instance of this
        // class.
        return 1151410832;
    }

    @Override
    public String toString() {
        // This label differs from the "service_disabled" string handed to the superclass.
        return "ServiceDisabled";
    }
}
