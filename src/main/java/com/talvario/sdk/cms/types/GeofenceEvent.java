package com.talvario.sdk.cms.types;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * A geofence trigger: which fences, the transition (the location service's code) and where; or
 * only an error code when the service reported a failure.
 */
public class GeofenceEvent {
    /** The error code of an event without an error. */
    public static final int NO_ERROR = -1;

    private final int errorCode;
    private final List<String> triggeringGeofenceIds;
    private final int geofenceTransition;
    private final Location triggeringLocation;

    public GeofenceEvent(int errorCode) {
        this.errorCode = errorCode;
        this.triggeringGeofenceIds = new ArrayList<>();
        this.geofenceTransition = -1;
        this.triggeringLocation = null;
    }

    public GeofenceEvent(List<String> triggeringGeofenceIds, int geofenceTransition, Location triggeringLocation) {
        this.errorCode = NO_ERROR;
        this.triggeringGeofenceIds = triggeringGeofenceIds == null ? new ArrayList<>() : triggeringGeofenceIds;
        this.geofenceTransition = geofenceTransition;
        this.triggeringLocation = triggeringLocation;
    }

    public boolean hasError() {
        return errorCode != NO_ERROR;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<String> getTriggeringGeofenceIds() {
        return triggeringGeofenceIds;
    }

    public int getFenceCount() {
        return triggeringGeofenceIds.size();
    }

    /**
     * True when the parked-car fence is among the triggering fences.
     */
    public boolean isParkedFence() {
        return triggeringGeofenceIds.contains(LatLngFence.PARKED_FENCE);
    }

    public int getGeofenceTransition() {
        return geofenceTransition;
    }

    public Location getTriggeringLocation() {
        return triggeringLocation;
    }

    @Override
    public String toString() {
        return hasError() ? "GeofenceEvent{error=" + errorCode + "}"
                : "GeofenceEvent{" + triggeringGeofenceIds + " transition=" + geofenceTransition + "}";
    }
}
