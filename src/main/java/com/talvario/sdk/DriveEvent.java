package com.talvario.sdk;

import com.talvario.sdk.types.SimpleLocation;

/**
 * A location of a drive for {@link CurrentTripRecorder}; a null location ends the drive's file.
 */
final class DriveEvent {
    final String driveId;
    final SimpleLocation location;

    DriveEvent(String driveId, SimpleLocation location) {
        this.driveId = driveId;
        this.location = location;
    }

    @Override
    public String toString() {
        return "DriveEvent{" + driveId + " " + location + "}";
    }
}
