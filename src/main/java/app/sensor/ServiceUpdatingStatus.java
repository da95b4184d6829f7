package app.sensor;

/**
 * Google Play services is being updated (ConnectionResult.SERVICE_UPDATING).
 */
public final class ServiceUpdatingStatus extends ServiceError {
    public static final ServiceUpdatingStatus INSTANCE = new ServiceUpdatingStatus("service_updating");

    public ServiceUpdatingStatus(String code) {
        super(code);
    }
}
