package app.sensor;

/** Provides the Google Play services location client. */
public interface FusedLocationClientSource {
    /**
     * Callers get the location client synchronously from this provider.
     */
    com.google.android.gms.location.FusedLocationProviderClient getLocationClient();
}
