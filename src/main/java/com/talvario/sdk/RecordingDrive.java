/*
 * Holds the id, start method, last update time, last location, distance and tag address of a drive
 * being recorded, and decides whether it can be resumed. A drive is built either from stored
 * values or from a start tuple. With a start tuple, a supplied id is kept only if isValidDriveId
 * accepts it; otherwise a new random upper-case UUID is used.
 */
package com.talvario.sdk;

import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.DriveStartStopMethod;

import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A drive that is being recorded.
 */
class RecordingDrive {

    /* Unique identifier for the drive */
    final String driveId;
    /* Last update time */
    long lastUpdateTs;
    /* The method of the start */
    DriveStartStopMethod startMethod;
    /* Last seen location */
    Location currentLocation;
    boolean hasStartLocation;
    /* Distance for this trip */
    float tripDistance;
    /* The macaddress of the tag device, if one is present */
    final String tagMacAddress;
    long accumulatedMs = 0;

    public RecordingDrive(String driveId, long lastUpdateTs, DriveStartStopMethod startMethod, boolean hasStartLocation, Location location,
                          float distanceTraveled, String tagMacAddress) {
        this.driveId = driveId;
        this.lastUpdateTs = lastUpdateTs;
        this.startMethod = startMethod;
        this.hasStartLocation = hasStartLocation;
        this.currentLocation = location;
        this.tripDistance = distanceTraveled;
        this.tagMacAddress = tagMacAddress;
    }

    /**
     * @return the drive id
     */
    public String getDriveId() {
        return driveId;
    }

    @Override
    public String toString() {
        return "RecordingDrive" +
                " [driveId=" + driveId +
                ", lastUpdateTS=" + lastUpdateTs +
                ", startMethod=" + startMethod +
                ", hasStartLocation=" + hasStartLocation +
                ", currentLocation=" + currentLocation +
                ", tripDistance=" + tripDistance +
                ", tagMacAddress=" + tagMacAddress +
                "]";
    }

    /**
     * @param restartWindowMinutes minutes
     * @return true if it looks OK to append to this trip
     */
    public boolean isRestartable(long restartWindowMinutes) {
        // Any exception during the check is logged and treated as not restartable.
        try {
            // Whole minutes, truncated toward zero. Example: with a window of 10, 9.9 minutes
            // gives 9 and is restartable; a last update more than a minute in the future gives a
            // negative value and is not.
            long elapsedTime = (Clock.now() - lastUpdateTs) / 60000L;
            if (elapsedTime >= 0 && elapsedTime < restartWindowMinutes) {
                CLog.i("RecordingDrive", "drive is restartable driveId=" + driveId);
                return true;
            } else {
                CLog.i("RecordingDrive", "drive is not restartable driveId=" + driveId);
                return false;
            }
        } catch (Exception e) {
            CLog.e("RecordingDrive", "isRestartable", e);
            return false;
        }
    }

    public static boolean isValidDriveId(String driveId) {
        // Accepts one or more ASCII letters, digits or hyphens, so an empty id fails. The argument
        // must be non-null, which the constructor below checks first.
        Pattern p = Pattern.compile("^[a-zA-Z0-9-]+$");
        Matcher m = p.matcher(driveId);
        return m.matches();
    }

    public RecordingDrive(StartStopTuple startTuple, String tagMacAddr) {
        if (startTuple.getDriveId() != null && isValidDriveId(startTuple.getDriveId())) {
            CLog.i("RecordingDrive", "Using inputted driveId " + startTuple.getDriveId());
            this.driveId = startTuple.getDriveId();
        } else {
            // Upper-casing with Locale.US keeps the id independent of the device locale, and the
            // UUID form passes isValidDriveId.
            this.driveId = UUID.randomUUID().toString().toUpperCase(Locale.US);
        }
        // A new drive takes the current time as its last update, with no location and zero
        // distance.
        lastUpdateTs = Clock.now();
        this.startMethod = startTuple.getMethod();
        this.hasStartLocation = false;
        this.currentLocation = null;
        this.tripDistance = 0f;
        tagMacAddress = tagMacAddr;
    }
}
