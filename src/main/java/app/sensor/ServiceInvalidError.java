/*
 * Error type whose shared INSTANCE carries the code service_invalid. All instances compare equal
 * regardless of code and share one constant hash.
 */
package app.sensor;

public final class ServiceInvalidError extends ServiceError {
    public static final ServiceInvalidError INSTANCE = new ServiceInvalidError("service_invalid");

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ServiceInvalidError)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1475496093;
    }

    /**
     * Prints ServiceInvalid, not the code string given to the constructor.
     */
    @Override
    public final String toString() {
        return "ServiceInvalid";
    }

    public ServiceInvalidError(String code) {
        super(code);
    }
}
