package com.talvario.sdk.internal.types;

/**
 * A live-tracking post: the current trip (null when there is none), the position, and whether a
 * drive is in progress. Posts about a tag also carry its MAC address and trip number (-1 when no
 * trip is known).
 */
public class LiveTracking {
    public final String tripId;
    public final LiveTrackingLocation location;
    public final String tagMacAddress;
    public final Integer tagTripNumber;
    public final boolean inDrive;

    public LiveTracking(String tripId, LiveTrackingLocation location, boolean inDrive) {
        this(tripId, location, null, null, inDrive);
    }

    public LiveTracking(String tripId, LiveTrackingLocation location, String tagMacAddress, Integer tagTripNumber,
                        boolean inDrive) {
        this.tripId = tripId;
        this.location = location;
        this.tagMacAddress = tagMacAddress;
        this.tagTripNumber = tagTripNumber;
        this.inDrive = inDrive;
    }

    @Override
    public String toString() {
        return "LiveTracking{tripId=" + tripId + ", location=" + location + ", tagMacAddress=" + tagMacAddress
                + ", tagTripNumber=" + tagTripNumber + ", inDrive=" + inDrive + "}";
    }
}
