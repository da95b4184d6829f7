/*
 * Keeps the one drive being recorded and mirrors it into the pending_drives table of DriveDb.
 * changeRecordingLevel opens a row on a HIGH tuple, reusing an interrupted drive when it may be
 * restarted, and closes the row on any other level. updateCurrentDriveLocation adds throttled GPS
 * fixes, start and end coordinates, distance and timestamps to the open row. onTagTripConnection
 * stores tag counters and unhides the row. Around each level change, InterruptedTripManager is
 * asked to check for an interrupted trip first and to cancel its pending end for the returned id
 * afterwards. computeRawMode separately decides from a configured percentage and the drive id
 * whether a drive is chosen for raw mode.
 */
package com.talvario.sdk;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.internal.types.LocationSource;
import com.talvario.sdk.internal.types.TagStatus;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.tuple.RawModeTuple;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.RecordingLevel;
import com.talvario.sdk.types.SimpleLocation;

import java.util.TimeZone;

class DriveManager {
    private static final String TAG = "DriveManager";

    private final TupleWriter tupleWriter;
    private final CurrentTripRecorder currentTripRecorder;
    private final DriveDb driveDb;
    private final InternalConfiguration internalConfiguration;
    private final InterruptedTripManager interruptedTripManager;
    /**
     * The open drive. It is set on start, set back to null on stop, and null whenever no drive is
     * open.
     */
    private RecordingDrive currentDrive;

    public DriveManager(TupleWriter tupleWriter, CurrentTripRecorder currentTripRecorder, DriveDb driveDb, InterruptedTripManager interruptedTripManager, InternalConfiguration internalConfiguration) {
        this.tupleWriter = tupleWriter;
        this.currentTripRecorder = currentTripRecorder;
        this.driveDb = driveDb;
        this.internalConfiguration = internalConfiguration;
        this.interruptedTripManager = interruptedTripManager;
    }

    /**
     * Returns the id of the drive started, restarted or stopped. Returns an empty string when
     * stopping with no open drive. A TAG start requires a non-null tagMacAddress.
     */
    public String changeRecordingLevel(StartStopTuple tuple, @Nullable String tagMacAddress) {
        interruptedTripManager.checkForInterruptedTrip();
        String tripId = "";
        if (tuple.getLevel() == RecordingLevel.HIGH) {
            if (currentDrive != null) {
                CLog.e(TAG, "changeRecordingLevel currentDrive=" + currentDrive);
                // should not happen: close the drive that is still open
                ContentValues cv = new ContentValues();
                // In this path the end time is the current clock, not the drive's accumulatedMs.
                cv.put("end_ts", Clock.now());
                getDatabase().update(
                        "pending_drives",
                        cv,
                        "drive_id = ?",
                        new String[]{currentDrive.driveId});
            }

            // Start (restart or new)
            if (tuple.getMethod() == DriveStartStopMethod.TAG && tagMacAddress == null) {
                // This precondition is checked after checkForInterruptedTrip and after any open
                // row has been closed, so those effects stay when it throws.
                throw new IllegalStateException("changeRecordingLevel: tagMacAddress missing for " + tuple);
            }

            // Cleared so the drive below is either a restarted interrupted one or a new one.
            currentDrive = null;
            RecordingDrive goodInterruptedDrive = null;
            RecordingDrive interruptedDrive = driveDb.getInterruptedDrive();
            if (interruptedDrive != null) {
                // A restart needs the same start method and, for TAG starts, the same tag address.
                // For example, an interrupted TAG drive with address A can't be resumed by a TAG
                // tuple with address B.
                boolean isTryingToRestartTripFromSameSource =
                        tuple.getMethod() == interruptedDrive.startMethod
                                && (tuple.getMethod() != DriveStartStopMethod.TAG
                                || tagMacAddress != null && tagMacAddress.equals(interruptedDrive.tagMacAddress));
                // The interrupted drive must also still be restartable within the configured
                // maximum minutes.
                if (interruptedDrive.isRestartable(internalConfiguration.getRestartableTripMaxMinutes()) && isTryingToRestartTripFromSameSource) {
                    goodInterruptedDrive = interruptedDrive;
                } else {
                    // For a drive that can't be resumed, an interrupted stop tuple is written for
                    // it, the pending table is cleaned with a null argument, and its scheduled end
                    // is cancelled.
                    tupleWriter.record(StartStopTuple.getInterruptedStop(interruptedDrive.driveId));
                    driveDb.cleanPendingTable(null);
                    interruptedTripManager.cancelEndTrip(interruptedDrive.driveId);
                }
            }

            if (goodInterruptedDrive != null) {
                // The restarted drive keeps its driveId, so later updates go to its existing row
                // and no row is inserted.
                currentDrive = goodInterruptedDrive;
                // must have same start method or else tripId conflict
                CLog.i(TAG, "restarting " + currentDrive, tuple);
            } else {
                ContentValues cv = new ContentValues();
                // A new drive gets one row. start_ts and last_update_ts both take the drive's
                // lastUpdateTs, tz takes the default zone id, and is_manual_start stores the start
                // method's code.
                currentDrive = new RecordingDrive(tuple, tagMacAddress);
                CLog.i(TAG, "starting " + currentDrive, tuple);
                cv.put("drive_id", currentDrive.driveId);
                cv.put("start_ts", currentDrive.lastUpdateTs);
                cv.put("last_update_ts", currentDrive.lastUpdateTs);
                cv.put("tz", TimeZone.getDefault().getID());
                cv.put("is_manual_start", DriveStartStopMethod.getDriveStartStopMethodCode(tuple.getMethod()));
                cv.put("tag_mac_address", tagMacAddress);
                // tag drives stay hidden until the tag reports the trip
                cv.put("is_hidden", tuple.getMethod() == DriveStartStopMethod.TAG);
                getDatabase().insert("pending_drives", null, cv);
            }
            tripId = currentDrive.driveId;
        } else {  // stopping...
            if (currentDrive != null) {
                // Before the row is closed, the trip recorder gets a DriveEvent for this drive
                // with a null location.
                currentTripRecorder.enqueue(new DriveEvent(currentDrive.driveId, null));
                // accumulatedMs is written as end_ts, and a value of 0 is replaced by the current
                // clock.
                if (currentDrive.accumulatedMs == 0) {
                    currentDrive.accumulatedMs = Clock.now();
                }
                ContentValues cv = new ContentValues();
                cv.put("end_ts", currentDrive.accumulatedMs);
                // Only a phantom stop sets is_hidden. Otherwise the flag is left as it was, so a
                // tag drive stays hidden unless onTagTripConnection cleared it.
                if (tuple.isPhantom()) {
                    cv.put("is_hidden", 1);
                }
                getDatabase().update(
                        "pending_drives",
                        cv,
                        "drive_id = ?",
                        new String[]{currentDrive.driveId});
                tripId = currentDrive.driveId;
                currentDrive = null;
                CLog.i(TAG, "stopping " + tripId, tuple);
            } else {
                // With no open drive, tripId stays an empty string and nothing is written.
                CLog.w(TAG, "changeRecordingLevel: no active trip to stop, tuple=" + tuple);
            }
        }
        // This call runs on every path, including with an empty id when nothing was stopped.
        interruptedTripManager.cancelEndTrip(tripId);
        return tripId;
    }

    public RecordingDrive getCurrentDrive() {
        return currentDrive;
    }

    /**
     * Updates the row only when the open drive was started with the same tag address as the
     * status. That update also sets is_hidden to 0.
     */
    public void onTagTripConnection(TagStatus ts) {
        if (currentDrive == null) {
            CLog.e(TAG, "onTagTripConnection: no active trip");
        } else if (currentDrive.tagMacAddress == null || !currentDrive.tagMacAddress.equals(ts.getTagMacAddress())) {
            CLog.e(TAG, "onTagTripConnection: current drive is with tag " + currentDrive.tagMacAddress + " but status was received from tag " + ts.getTagMacAddress());
        } else {
            ContentValues cv = new ContentValues();
            cv.put("tag_trip_number", ts.getTripCount());
            cv.put("tag_connection_count", ts.getCountConnections());
            cv.put("is_hidden", 0);
            getDatabase().update(
                    "pending_drives",
                    cv,
                    "drive_id = ?",
                    new String[]{currentDrive.driveId});
        }
    }

    @NonNull
    public RawModeTuple filterEngineRawMode(String driveId) {
        // The percentage is read from configuration on every call, so a configuration change
        // affects the next drive checked.
        float filterengineRawModeTripPercentage = internalConfiguration.getRawModeTripPercentage();
        RawModeTuple rawModeTuple = computeRawMode(filterengineRawModeTripPercentage, driveId);
        CLog.i(TAG,
                new StringBuilder("filterEngineRawMode:").append(rawModeTuple.getRawMode())
                        .append(", filterengineRawModeTripPercentage:").append(filterengineRawModeTripPercentage)
                        .append(", driveId:")
                .append(driveId).toString());

        return rawModeTuple;
    }

    @NonNull
    public RawModeTuple computeRawMode(float filterengineRawModeTripPercentage, String driveId) {
        // The percentage is clamped to 0..100, so for example 150 becomes 100 and -5 becomes 0.
        float tripPercentage = Math.max(filterengineRawModeTripPercentage, 0);
        tripPercentage = Math.min(tripPercentage, 100);

        // Exactly 0 or 100 decides without looking at the drive id, and both comparison values are
        // left null.
        if (tripPercentage == 0) {
            return new RawModeTuple(
                    false,
                    tripPercentage,
                    driveId,
                    null,
                    null);
        } else if (tripPercentage == 100) {
            return new RawModeTuple(
                    true,
                    tripPercentage,
                    driveId,
                    null,
                    null);
        } else {
            // A null drive id between the bounds is never chosen.
            if (driveId == null) {
                return new RawModeTuple(
                        false,
                        tripPercentage,
                        null,
                        null,
                        null);
            }
            try {
                // first four bytes of the drive id, little-endian, compared against the percentage of 2^32
                String driveIdWithNoDashes = driveId.replaceAll("-", "");
                // Example: an id beginning "0a1b2c3d" gives bytes 0a, 1b, 2c, 3d, read low byte
                // first as 0x3d2c1b0a = 1026300682, a value from 0 to 2^32 - 1.
                long driveIdLong = Long.parseLong(driveIdWithNoDashes.substring(0, 2), 16)
                        + (Long.parseLong(driveIdWithNoDashes.substring(2, 4), 16) << 8)
                        + (Long.parseLong(driveIdWithNoDashes.substring(4, 6), 16) << 16)
                        + (Long.parseLong(driveIdWithNoDashes.substring(6, 8), 16) << 24);
                // Example: at 25% the threshold is 0.25 × 4294967296 = 1073741824. The id above is
                // below it, so that drive is chosen; equal values are not chosen.
                long percentOfLong = (long) (tripPercentage / 100.0 * (double) (256L * 256 * 256 * 256));
                return new RawModeTuple(
                        driveIdLong < percentOfLong,
                        tripPercentage,
                        driveId,
                        driveIdLong,
                        percentOfLong);
            } catch (Exception e) {
                // An id with fewer than eight characters left after removing dashes, or with
                // non-hex characters there, makes substring or parseLong throw. Such a drive is
                // not chosen.
                return new RawModeTuple(
                        false,
                        tripPercentage,
                        driveId,
                        null,
                        null
                );
            }
        }
    }

    public void updateCurrentDriveLocation(final Location location) {
        // Only GPS fixes count, and only while a drive is open.
        if (currentDrive == null || location.getSource() != LocationSource.GPS) {
            return;
        }

        long timestamp = Clock.now();
        long millisSinceLastLocationUpdate = timestamp - currentDrive.lastUpdateTs;
        // A fix within 10 s of lastUpdateTs is dropped once a location is held. The first fix is
        // kept even right after start, because currentLocation is still null then. Example: with a
        // location held, a fix 4 s after the last update is dropped.
        if (millisSinceLastLocationUpdate < 10000L && currentDrive.currentLocation != null) {
            CLog.v(TAG, "dropping location sample because we got one " + (millisSinceLastLocationUpdate / 1000L) + "s ago");
            return;
        }
        // The timestamp is set before the try block, so the 10 s window restarts even if the
        // database update below fails.
        currentDrive.lastUpdateTs = timestamp;
        CLog.v(TAG, "set lastUpdateTS " + currentDrive.lastUpdateTs);

        try {
            SimpleLocation simpleLocation = new SimpleLocation(location.getTs(), location.getLat(), location.getLon(), location.getAltitude(), location.getSource());
            ContentValues cv = new ContentValues();
            // Start and end coordinates are stored only with local storage enabled. The first
            // stored fix fills start_lat and start_lon, and each later fix overwrites end_lat and
            // end_lon.
            if (internalConfiguration.isStoringLocationLocallyEnabled()) {
                currentTripRecorder.enqueue(new DriveEvent(currentDrive.driveId, simpleLocation));
                if (!currentDrive.hasStartLocation) {
                    cv.put("start_lat", simpleLocation.getLatitude());
                    cv.put("start_lon", simpleLocation.getLongitude());
                    currentDrive.hasStartLocation = true;
                } else {
                    cv.put("end_lat", simpleLocation.getLatitude());
                    cv.put("end_lon", simpleLocation.getLongitude());
                }
            }

            // persist distance on the fly
            if (currentDrive.currentLocation != null) {
                // Distance builds up from fix to fix whatever the storage setting. Example: 850 m
                // adds 0.85 km, and a zero distance writes nothing.
                float meters = currentDrive.currentLocation.distanceTo(location);
                float km = meters / 1000;
                if (km > 0) {
                    currentDrive.tripDistance += km;
                    cv.put("trip_distance", currentDrive.tripDistance);
                    CLog.d(TAG, "connect-the-dots-gps tripDistance=" + currentDrive.tripDistance);
                }
            }

            // Every accepted fix becomes the reference for the next distance and refreshes
            // last_update_ts.
            currentDrive.currentLocation = location;
            cv.put("last_update_ts", timestamp);
            getDatabase().update(
                    "pending_drives",
                    cv,
                    "drive_id = ?",
                    new String[]{currentDrive.driveId});
        } catch (Exception e) {
            // Failures are logged and not rethrown, and the in-memory drive keeps any fields
            // already changed.
            CLog.e(TAG, "updateCurrentDriveLocation", e);
        }
    }

    /**
     * Gets the database from DriveDb on each call instead of caching it.
     */
    private SQLiteDatabase getDatabase() {
        return driveDb.getDb();
    }
}
