// Stand-in for Huawei Mobile Services (not served by the registry; a device service that cannot be had here): only the members the app calls.
package com.huawei.hms.location;

import java.util.List;

public class GeofenceRequest {
    private GeofenceRequest() {
    }

    public static class Builder {
        public Builder createGeofenceList(List<Geofence> geofences) {
            return this;
        }

        public Builder setInitConversions(int initConversions) {
            return this;
        }

        public GeofenceRequest build() {
            return new GeofenceRequest();
        }
    }
}
