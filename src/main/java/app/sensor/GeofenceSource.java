/*
 * Turns a Play Services GeofencingRequest into a Flow.
 */
package app.sensor;

import com.google.android.gms.location.GeofencingRequest;

public interface GeofenceSource {
    kotlinx.coroutines.flow.Flow createGeofenceFlow(GeofencingRequest request);
}
