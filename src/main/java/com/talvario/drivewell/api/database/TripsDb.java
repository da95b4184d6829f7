/*
 * Defines the app's Room database of trips, with waypoint, event and reverse-geocode data behind
 * four DAOs. getDatabase lazily builds one process-wide instance. Room runs the four migrations in
 * chain order to bring an older file up to version 5. Two of the migrations only add tables or
 * columns. One rebuilds drives_table by copying it. The 4 to 5 step empties the trip tables.
 * Callers must go through getDatabase so that every part of the app shares the same instance and
 * its connection.
 */
package com.talvario.drivewell.api.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.talvario.drivewell.api.dao.DrivesDAO;
import com.talvario.drivewell.api.dao.EventsDAO;
import com.talvario.drivewell.api.dao.GeoCodeDAO;
import com.talvario.drivewell.api.dao.WayPointsDAO;
import com.talvario.sdk.CLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Room generates the concrete subclass and the bodies of the four abstract DAO getters.
 */
public abstract class TripsDb extends RoomDatabase {
    private static final String TAG = "TripsDb";

    public abstract DrivesDAO drivesDao();
    public abstract WayPointsDAO wayPointsDao();
    public abstract EventsDAO eventsDao();
    public abstract GeoCodeDAO geoCodeDao();

    /**
     * Declaring this volatile makes a fully built instance visible to threads that read it without
     * taking the lock in getDatabase.
     */
    private static volatile TripsDb DB_INSTANCE = null;
    private static final int NUMBER_OF_THREADS = 4;
    /**
     * This is a static pool of four threads, package-private, so every user of this class shares
     * the same workers.
     */
    static final ExecutorService databaseWriteExecutor =
            Executors.newFixedThreadPool(NUMBER_OF_THREADS);

    /**
     * Double-checked locking. The first null test skips the lock once the instance exists. The
     * second test, inside the lock, stops two threads that both saw null from each building a
     * database.
     */
    public static TripsDb getDatabase(Context context) {
        if (DB_INSTANCE == null) {
            synchronized (TripsDb.class) {
                if (DB_INSTANCE == null) {
                    // The builder gets the application context, so the singleton never keeps a
                    // reference to a shorter-lived Activity. Room links the migrations by their
                    // start and end versions. A file at version 2, for example, runs 2 to 3, then
                    // 3 to 4, then 4 to 5.
                    DB_INSTANCE =
                            Room.databaseBuilder(
                                            context.getApplicationContext(),
                                            TripsDb.class,
                                            DATABASE_NAME)
                                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                                    .build();
                }
            }
        }
        return DB_INSTANCE;
    }

    /**
     * This is the on-disk file name. Changing it makes Room open a new, empty database instead of
     * migrating the existing one.
     */
    private static final String DATABASE_NAME = "CMT_DB_V1";

    /**
     * Rebuilds drives_table in four steps: create a copy with the target schema, copy the rows
     * into it, drop the old table, and rename the copy into its place. The steps must run in that
     * order, because dropping first would lose every drive.
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The column list and types here must match what Room expects for the drives entity at
            // version 2. A mismatch makes Room reject the migrated schema when the database opens.
            // Only id is NOT NULL, and it is also the primary key.
            database.execSQL("CREATE TABLE drives_table_temp (" +
                    "id TEXT NOT NULL, " +
                    "dataset_id INTEGER, " +
                    "user_id INTEGER, " +
                    "vehicle_id TEXT, " +
                    "hide INTEGER, " +
                    "utc_offset TEXT, " +
                    "start TEXT, " +
                    "`end` TEXT, " +
                    "distanceMapmatchedKm REAL, " +
                    "starRating REAL, " +
                    "starRatingAccel REAL, " +
                    " starRatingBrake REAL, " +
                    "starRatingTurn REAL, " +
                    "starRatingSpeeding REAL, " +
                    " starRatingPhoneMotion REAL, " +
                    "night TEXT, " +
                    "tag_mac_address TEXT, " +
                    " passenger_star_rating REAL, " +
                    "stopReason TEXT, " +
                    "classificationLabel TEXT, " +
                    " wayPoints TEXT, " +
                    "events TEXT, " +
                    "starRatingNight REAL, " +
                    " starRatingSmoothness REAL, " +
                    "starRatingAwareness REAL, " +
                    "starRatingRoads REAL, " +
                    "passengerScore REAL, " +
                    "score REAL, " +
                    "tagOnly INTEGER, " +
                    "nightDrivingSeconds INTEGER, " +
                    "idleSeconds INTEGER, " +
                    "PRIMARY KEY(id))");
            CLog.i(TAG, " Migration: new table created");

            // The INSERT list and the SELECT list name the same columns in the same order, so
            // values land in their matching columns. Any old column left out of both lists is
            // discarded with the old table.
            database.execSQL("INSERT INTO " +
                    "drives_table_temp(" +
                    "id, " +
                    "dataset_id, " +
                    "user_id, " +
                    "vehicle_id, " +
                    "hide, " +
                    "utc_offset, " +
                    "`start`, " +
                    "`end`, " +
                    "distanceMapmatchedKm, " +
                    "starRating, " +
                    "starRatingAccel, " +
                    " starRatingBrake, " +
                    "starRatingTurn, " +
                    "starRatingSpeeding, " +
                    " starRatingPhoneMotion, " +
                    "night, " +
                    "tag_mac_address, " +
                    "passenger_star_rating, " +
                    "stopReason, " +
                    "classificationLabel, " +
                    "wayPoints, " +
                    "events, " +
                    "starRatingNight, " +
                    "starRatingSmoothness, " +
                    "starRatingAwareness, " +
                    "starRatingRoads, " +
                    "passengerScore, " +
                    "score, " +
                    "tagOnly, " +
                    "nightDrivingSeconds, " +
                    "idleSeconds)" +
                    "  SELECT " +
                    "id, " +
                    "dataset_id, " +
                    "user_id, " +
                    "vehicle_id, " +
                    "hide, " +
                    "utc_offset, " +
                    "`start`, " +
                    "`end`, " +
                    "distanceMapmatchedKm, " +
                    "starRating, " +
                    "starRatingAccel, " +
                    "starRatingBrake, " +
                    "starRatingTurn, " +
                    "starRatingSpeeding, " +
                    " starRatingPhoneMotion, " +
                    "night, " +
                    " tag_mac_address, " +
                    "passenger_star_rating, " +
                    "stopReason, " +
                    "classificationLabel, " +
                    "wayPoints, " +
                    "events, " +
                    "starRatingNight, " +
                    "starRatingSmoothness, " +
                    "starRatingAwareness, " +
                    "starRatingRoads, " +
                    "passengerScore, " +
                    "score, " +
                    "tagOnly, " +
                    "nightDrivingSeconds, " +
                    "idleSeconds FROM drives_table");
            CLog.i(TAG, " Migration: copied data into the new table");

            // The drop happens only after the copy has succeeded, so the rows already live in
            // drives_table_temp.
            database.execSQL("DROP TABLE drives_table");
            CLog.i(TAG, " Migration: dropped old table");

            // Renaming restores the name that the DAO queries use for the table.
            database.execSQL("ALTER TABLE drives_table_temp RENAME TO drives_table");
            CLog.i(TAG, " Migration: renamed new table as old table. Migration 1 to 2 Completed successfully");
        }
    };

    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Adds a separate table keyed by id. Both status columns default to 0, and every text
            // field defaults to NULL, so a row inserted with only an id is valid.
            database.execSQL("CREATE TABLE reverse_geo_codes_table("
                    + "id TEXT NOT NULL, "
                    + "start_geo_status INTEGER DEFAULT 0 NOT NULL, "
                    + "start_geo_locality TEXT DEFAULT NULL, "
                    + "start_geo_admin_area TEXT DEFAULT NULL, "
                    + "start_geo_country_code TEXT DEFAULT NULL, "
                    + "end_geo_status INTEGER DEFAULT 0 NOT NULL, "
                    + "end_geo_locality TEXT DEFAULT NULL, "
                    + "end_geo_admin_area TEXT DEFAULT NULL, "
                    + "end_geo_country_code TEXT DEFAULT NULL, "
                    + "reverse_geo_coded_text text DEFAULT NULL, "
                    + "PRIMARY KEY(id)) ");
            CLog.i(TAG, " Migration from 2 to 3 was completed successfully");
        }
    };
    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // ADD COLUMN without a default leaves existing rows holding NULL in the two new
            // integer columns.
            database.execSQL("ALTER TABLE drives_table ADD COLUMN phoneMotionSeconds INTEGER");
            database.execSQL("ALTER TABLE drives_table ADD COLUMN speedingSeconds INTEGER");
            database.execSQL("ALTER TABLE drives_table ADD COLUMN transportation_mode TEXT DEFAULT NULL");
            CLog.i(TAG, " Migration from 3 to 4 was completed successfully");
        }
    };

    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Adds sub_type to the events table and then deletes every row from the drives,
            // waypoints and events tables. The result is that every upgraded database starts at
            // version 5 with no trip data. reverse_geo_codes_table is not cleared.
            database.execSQL("ALTER TABLE events_table ADD COLUMN sub_type TEXT DEFAULT NULL");
            database.execSQL("DELETE FROM drives_table");
            database.execSQL("DELETE FROM way_points_table");
            database.execSQL("DELETE FROM events_table");
            CLog.i(TAG,  " Migration from 4 to 5 was completed successfully");
        }
    };
}
