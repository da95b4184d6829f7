/*
 * ServiceError subtype with a shared serviceAvailable instance named service_available.
 */
package app.sensor;

public final class ServiceAvailableState extends ServiceError {
    public static final ServiceAvailableState serviceAvailable = new ServiceAvailableState("service_available");

    public ServiceAvailableState(String name) {
        super(name);
    }

    /**
     * Every ServiceAvailableState equals every other whatever name it was built with. So hashCode
     * returns one constant and toString ignores the name.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServiceAvailableState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 790865205;
    }

    @Override
    public final String toString() {
        return "ServiceAvailable";
    }
}
