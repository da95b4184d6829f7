/*
 * Error type whose shared INSTANCE carries the code service_version_update_required. Equality
 * ignores the code, so every instance equals every other.
 */
package app.sensor;

public final class ServiceVersionUpdateError extends ServiceError {
    public static final ServiceVersionUpdateError INSTANCE = new ServiceVersionUpdateError("service_version_update_required");

    public ServiceVersionUpdateError(String code) {
        super(code);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ServiceVersionUpdateError)) return false;
        return true;
    }

    /**
     * The fixed hash keeps hashCode consistent with that equals. toString returns
     * ServiceVersionUpdateRequired rather than the code.
     */
    @Override
    public final int hashCode() {
        return 2071811820;
    }

    @Override
    public final String toString() {
        return "ServiceVersionUpdateRequired";
    }
}
