/*
 * Keeps a SQLite store of drives that are still recording or waiting to upload (pending_drives)
 * and of the dataset rows queued per drive (datasets), behind one shared helper instance obtained
 * through get(). A drive's state is never stored: it is worked out when read, from whether its
 * end_ts is still 0 and whether any datasets row names it. getInterruptedDrive and
 * getDriveSummaries read the newest rows by start_ts. cleanPendingTable and the interrupted-trip
 * worker close open rows by writing a timestamp into end_ts. A running trip total is kept in
 * shared preferences rather than in the database.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.types.DateTimePosition;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.TripState;
import com.talvario.sdk.types.TripSummary;
import com.talvario.sdk.util.Sp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * Database of upload-pending drives and of the currently recording drive (single instance).
 */
@SuppressLint("StaticFieldLeak")
public class DriveDb extends SQLiteOpenHelper {
    /**
     * Shared instance created lazily by get(); the static field holds only the application
     * context, never an activity.
     */
    private static DriveDb instance;
    private final Context context;
    private final CurrentTripRecorder stateStore;

    /**
     * Version 30 here must equal the value onUpgrade checks, or every upgrade throws.
     */
    public DriveDb(Context context, CurrentTripRecorder stateStore) {
        super(context, "talvario.db", null, 30);
        this.context = context;
        this.stateStore = stateStore;
    }

    /**
     * Synchronized so that concurrent first calls build a single helper; later calls ignore their
     * context argument and return the cached instance.
     */
    public synchronized static DriveDb get(Context context) {
        if (instance == null) {
            // Checked only on first construction, so an SDK that is not initialized is caught
            // before any database is opened.
            Sdk.throwIfNotInitialized();
            CLog.d("DriveDb", "get");
            instance = new DriveDb(context.getApplicationContext(), CurrentTripRecorder.getInstance(context));
        }
        return instance;
    }

    /** Syncs the tick uploader, then clears both tables and the pending directory. */
    public synchronized void deregisterDevice() {
        //upload current trip just before deregistering
        CLog.d("DriveDb", "deregisterDevice");
        // The callback only logs; the clearing below runs as soon as sync returns.
        TickUploader.get(context).sync(new TickUploadCallback() {
            @Override
            public void finished(boolean success) {
                CLog.i("DriveDb", "TickUploader deregisterDevice finished");
            }
        });

        // Removes every row in both tables, including a drive that is still recording.
        clearTables();

        CurrentTripRecorder stateStore = CurrentTripRecorder.getInstance(context);
        stateStore.cleanPendingDir();
    }

    public RecordingDrive getInterruptedDrive() {
        Cursor cursor = null;
        // Only visible rows (is_hidden=0) count, and the limit of 1 keeps just the newest by
        // start_ts, so an older open drive is never returned while a newer one exists.
        try { // find the most recent possible to restart or resume
            cursor = getDb().query("pending_drives",
                    new String[]{"drive_id", "last_update_ts", "start_lat", "start_lon", "end_lat", "end_lon",
                            "trip_distance", "is_manual_start", "tag_mac_address", "tag_trip_number", "tag_connection_count", "end_ts"},
                    "is_hidden=0", null, null, null, "start_ts desc", "1");
            if (cursor.getCount() == 0) {
                CLog.i("DriveDb", "no possible drive found to restart");
                return null;
            }
            cursor.moveToNext();
            // Index 11 is end_ts; any value above 0 means the newest drive was already ended, so
            // there is nothing to resume.
            if (cursor.getLong(11) > 0) {
                //trip is already closed
                CLog.d("DriveDb", "The most recent trip was completed");
                return null;
            }
            Location end_coords; //null when no end coordinates were recorded
            // Coordinates 0,0 are the column default and are read as "no end position", so a real
            // fix at exactly 0,0 also gives null.
            if ((cursor.getDouble(4) == 0) && (cursor.getDouble(5) == 0))
                end_coords = null;
            else
                end_coords = new Location(cursor.getDouble(4), cursor.getDouble(5));
            // Only is_manual_start, the start-known flag and the tag address are carried over;
            // tag_trip_number and tag_connection_count are queried but not passed on.
            RecordingDrive drive = new RecordingDrive(cursor.getString(0), //driveId
                    cursor.getLong(1), // last update time
                    DriveStartStopMethod.getDriveStartStopMethod(cursor.getInt(7)),
                    cursor.getDouble(2) != 0 || cursor.getDouble(3) != 0, //start coordinates are known
                    end_coords,           //end location
                    cursor.getFloat(6),   //distance so far
                    cursor.getString(8)); //tag address

            CLog.d("DriveDb", "getInterruptedDrive" + drive);
            return drive;
        } catch (Exception e) {
            // Any query or parse error is logged and ends in the null return below, the same
            // result as "no drive to resume".
            CLog.e("DriveDb", "getInterruptedDrive", e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    public boolean delete(String driveId) {
        try {
            int pending = getDb().delete("pending_drives", "drive_id = ?", new String[]{driveId});
            // The recorder's copy is removed even when no row matched, so its state is cleared for
            // ids the table no longer holds.
            stateStore.deleteDrive(driveId);

            if (pending > 0) {
                CLog.i("DriveDb", "delete driveId=" + driveId + " pending=" + pending);
            } else {
                CLog.d("DriveDb", "delete driveId=" + driveId + ": entry not found");
            }
            // True only if a pending_drives row was actually removed.
            return pending > 0;
        } catch (Exception e) {
            CLog.e("DriveDb", "expungeFile driveId=" + driveId, e);
        }
        return false;
    }

    public void dump() {
        CLog.v("DriveDb", "Dumping pending drives");
        List<TripSummary> summaries = getPendingDriveSummaries();
        int i = 0;
        for (TripSummary summary : summaries) {
            CLog.i("DriveDb", i++ + " " + summary);
        }
        if (summaries.isEmpty()) {
            CLog.i("DriveDb", "Database is empty");
        }
    }

    public int getTripCount() {
        return Sp.get().getInt("total_trip_count", 0);
    }

    public void incrementTripCount() {
        int tripCount = Sp.get().getInt("total_trip_count", 0);
        // Wraps to 0 instead of overflowing: at Integer.MAX_VALUE - 1 the sum is
        // Integer.MAX_VALUE, and MAX_VALUE % MAX_VALUE is 0.
        tripCount = (tripCount + 1) % Integer.MAX_VALUE;

        Sp.get().edit().putInt("total_trip_count", tripCount).apply();
        CLog.i("DriveDb", "tripCount incremented to:" + getTripCount());
    }

    public SQLiteDatabase getDb() {
        // SQLiteOpenHelper keeps the opened database, so repeated calls reuse the same handle.
        return getWritableDatabase();
    }

    public List<TripSummary> getPendingDriveSummaries() {
        return getDriveSummaries(null);
    }

    /**
     * Takes the first RECORDING row, which is the one with the latest start_ts because the query
     * is sorted descending.
     */
    public TripSummary getRecordingDriveSummary() {
        List<TripSummary> list = getDriveSummaries(TripState.RECORDING);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    private List getDriveSummaries(TripState onlyThisState) {
        Cursor cursor = null;
        try {
            // Read first so each row can be checked against the set of drives that still have
            // queued datasets.
            Set<String> localPendingNames = getPendingUploadIds();

            List<TripSummary> summaries = new ArrayList<>();

            // Hidden rows are included here, unlike in getInterruptedDrive, and only the 100
            // newest drives are read.
            cursor = getDb().query("pending_drives",
                    new String[]{"drive_id", "start_ts", "start_lat", "start_lon", "end_ts", "end_lat", "end_lon", "trip_distance", "tz", "tag_mac_address", "is_hidden"},
                    null, null, null, null, "start_ts desc", "100");

            while (cursor.moveToNext()) {
                String driveId = cursor.getString(0);
                // State rule: end_ts 0 gives RECORDING, otherwise a drive named in datasets gives
                // WAITING_FOR_UPLOAD, otherwise WAITING_FOR_RESULTS.
                TripState state = TripState.WAITING_FOR_RESULTS;
                long endTs = cursor.getLong(4);
                if (endTs == 0) {
                    state = TripState.RECORDING;
                    // A recording drive has no end yet, so the current time stands in as its end
                    // for the summary.
                    endTs = Clock.now();
                } else if (localPendingNames.contains(driveId)) {
                    state = TripState.WAITING_FOR_UPLOAD;
                }
                TimeZone tz = TimeZone.getTimeZone(cursor.getString(8));

                CLog.v("DriveDb", "getDriveSummaries driveId=" + driveId + " endTime=" + endTs + " startTime=" + cursor.getLong(1) + " state=" + state);

                // Stored REAL coordinates are narrowed to float for DateTimePosition.
                DateTimePosition start = new DateTimePosition(new Date(cursor.getLong(1)), (float) cursor.getDouble(2), (float) cursor.getDouble(3));
                DateTimePosition end = new DateTimePosition(new Date(endTs), (float) cursor.getDouble(5), (float) cursor.getDouble(6));

                String tagAddress = cursor.getString(9);
                boolean isHidden = cursor.getInt(10) == 1;

                TripSummary summary = new TripSummary(driveId, -1L, isHidden, tz, start, end, cursor.getFloat(7), state, tagAddress);
                // Filtering happens after the summary is built, so rows of other states are
                // skipped only at this point.
                if (onlyThisState != null && !state.equals(onlyThisState)) {
                    continue;
                }
                summaries.add(summary);
            }
            return summaries;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    @SuppressLint("SQLiteString")
    public void onCreate(SQLiteDatabase db) {
        // is_hidden defaults to 1, so a new row stays out of getInterruptedDrive until it is set
        // to 0.
        CLog.d("DriveDb", "Creating database");
        // pending_drives is for drives that have either not been uploaded yet, or are still recording.
        db.execSQL("CREATE TABLE pending_drives" +
                        "(" +
                        "drive_id TEXT not null primary key, " +
                        "is_manual_start INTEGER default 0, " +
                        "is_hidden INTEGER default 1, " +
                        "last_update_ts INTEGER not null, " +
                        "start_ts INTEGER not null, " +
                        "start_lat REAL default 0, " +
                        "start_lon REAL default 0, " +
                        "end_ts INTEGER default 0, " +
                        "end_lat REAL default 0," +
                        "end_lon REAL default 0," +
                        "star_rating REAL default -1," +
                        "trip_distance REAL default -1, " +
                        "tz STRING not null," +
                        "tag_mac_address TEXT default null," +
                        "tag_trip_number INTEGER default -1," +
                        "tag_connection_count INTEGER default -1" +
                        ")"
        );

        db.execSQL("CREATE TABLE datasets" +
                "(" +
                "dataset TEXT not null, " +
                "drive_id TEXT not null, " +
                "is_sent INTEGER default 0, " +
                "ts INTEGER not null" +
                ")"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade to version 30 is supported; any other target aborts the open with an
        // exception.
        if (newVersion != 30) {
            CLog.e("DriveDb", "someone updated the sqlite db version without updating OpenHelper");
            throw new SQLiteException("someone updated the sqlite db version in DriveManager without updating OpenHelper");
        }
        CLog.i("DriveDb", "Upgrading database " + oldVersion + "->" + newVersion);
        // Cases fall through on purpose so each older version applies every later step. For
        // example, version 23 adds is_hidden, then tag_trip_number, then rebuilds datasets, then
        // breaks out to add tag_connection_count.
        switch (oldVersion) {
            // attempt to update if we can, otherwise just drop and recreate
            case 20:
            case 21:
            case 22:
                db.execSQL("ALTER TABLE pending_drives ADD COLUMN tag_mac_address TEXT default null");
            case 23:
            case 24:
            case 25:
            case 26:
                db.execSQL("ALTER TABLE pending_drives ADD COLUMN is_hidden INTEGER default 1");
            case 27:
                db.execSQL("ALTER TABLE pending_drives ADD COLUMN tag_trip_number INTEGER default -1");
            case 28:
                CLog.i("DriveDb", "Removing uniqueness constraint from datasets table");
                // datasets is rebuilt through a copy table: create datasets2 without the old
                // constraint, copy every row, drop the old table and rename.
                db.execSQL("DROP TABLE IF EXISTS datasets2;");
                db.execSQL("CREATE TABLE datasets2 (dataset TEXT not null, drive_id TEXT not null, is_sent INTEGER default 0, ts INTEGER not null);");
                db.execSQL("INSERT INTO datasets2 (dataset, drive_id, is_sent, ts) SELECT dataset, drive_id, is_sent, ts FROM datasets;");
                db.execSQL("DROP TABLE datasets;");
                db.execSQL("ALTER TABLE datasets2 RENAME TO datasets;");
                break;
            case 29:
                break;
            // Versions below 20 or otherwise unknown lose all stored drives and start with fresh
            // tables, and they skip the column added below because onCreate already includes it.
            default:
                CLog.i("DriveDb", "Upgrading database by dropping tables and recreating.");
                db.execSQL("DROP TABLE IF EXISTS pending_drives");
                db.execSQL("DROP TABLE IF EXISTS datasets");
                onCreate(db);
                return;
        }
        //Every upgrade from version 20 to 29 ends here.
        db.execSQL("ALTER TABLE pending_drives ADD COLUMN tag_connection_count INTEGER default -1");

    }

    private Set<String> getPendingUploadIds() {
        Set<String> pendingIds = new HashSet<>();
        Cursor cursor = null;
        try {
            // Each drive_id in datasets counts once, however many datasets it has; null ids are
            // skipped.
            cursor = getDb().query("datasets", new String[]{"drive_id"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String driveId = cursor.getString(0);
                if (driveId != null) {
                    pendingIds.add(driveId);
                }
            }
            CLog.d("getDrivesPendingUpload", "count=" + pendingIds.size());
        } catch (Exception e) {
            CLog.e("DriveDb", "getDrivesPendingUpload", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pendingIds;
    }

    private void deleteTable(String table) {
        try {
            // A null where clause removes all rows while keeping the table.
            int count = getDb().delete(table, null, null);
            CLog.v("DriveDb", "deleteTable " + table + " rows=" + count);
        } catch (Exception e) {
            // Failures are only logged as warnings, so clearTables goes on to the next table.
            CLog.w("DriveDb", "deleteTable " + table + " " + e.getMessage());
        }
    }

    /**
     * Ends every entry in the pending_drives db that was added but not ended.
     * @param pendingTableDriveId drive whose end timestamp is reset to 0 afterwards, or null
     */
    public void cleanPendingTable(String pendingTableDriveId) {
        try {
            ContentValues values = new ContentValues();
            values.put("end_ts", Clock.now());
            // Every open row gets the same end time, including rows that are hidden.
            getDb().update("pending_drives", values, "end_ts = 0", null);

            //Keep the given trip open
            if (pendingTableDriveId != null) {
                // The same ContentValues is reused; putting end_ts again replaces now with 0, so
                // only the named drive is reopened.
                values.put("end_ts", 0);
                getDb().update("pending_drives", values, "drive_id = ?", new String[]{pendingTableDriveId});
            }
        } catch (Exception e) {
            CLog.e("DriveDb", "cleanPendingTable", e);
        }
    }

    public void clearTables() {
        deleteTable("pending_drives");
        deleteTable("datasets");
    }

    public void updateTagConnectionCount(String tagMacAddress, int tagTripCount, int tagConnectionCount) {
        TripSummary recordingDriveSummary = getRecordingDriveSummary();
        // Only the recording drive carrying this tag is updated; with no recording drive or
        // another tag, nothing is written.
        if (recordingDriveSummary == null || !tagMacAddress.equals(recordingDriveSummary.tagMacAddress)) {
            CLog.d("DriveDb", "updateTagConnectionCount: no active trip with " + tagMacAddress);
            return;
        }

        ContentValues values = new ContentValues();
        // tagTripCount is only logged; just the connection count is stored.
        values.put("tag_connection_count", tagConnectionCount);
        String msgPayload = "updateTagConnectionCount tagMacAddress=" + tagMacAddress +
                " tagTripCount=" + tagTripCount + " tagConnectionCount=" + tagConnectionCount;
        int count = getDb().update("pending_drives", values, "drive_id = ?", new String[]{recordingDriveSummary.driveId});
        CLog.i("DriveDb", msgPayload + " count=" + count);
    }
}
