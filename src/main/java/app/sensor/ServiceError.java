package app.sensor;

/**
 * Availability state of Google Play services as the sensor engine reports it; state is the code
 * written to the state log (service_available, service_missing, unknown: n, ...).
 */
public abstract class ServiceError {
    private final String state;

    public ServiceError(String state) {
        this.state = state;
    }

    public final String getState() {
        return state;
    }
}
