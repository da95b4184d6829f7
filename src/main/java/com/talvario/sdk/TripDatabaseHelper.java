/*
 * Creates, opens and migrates the SQLite database that holds the trips and drive_labels tables,
 * and hands out one shared writable connection through getDatabase(). onCreate builds the
 * version-10 schema, including triggers that reset a trip's geocode status when its start or end
 * coordinates change. onUpgrade applies the steps from an old version up to 10 by falling through
 * its switch cases, and rebuilds drive_labels through convertDriveLabelsModeToNull. It drops and
 * recreates both tables for old versions it doesn't list. Creation and the upgrade path from
 * versions 1 and 2 both zero the stored sync sequences in shared preferences.
 */
package com.talvario.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvario.sdk.types.TripLabel;
import com.talvario.sdk.types.UserTransportationMode;
import com.talvario.sdk.util.Sp;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens and upgrades the shared database holding the trips and drive_labels tables.
 */
class TripDatabaseHelper extends SQLiteOpenHelper {

    /**
     * The one writable connection handed out by getDatabase(); this class never resets it once it
     * is set.
     */
    private static SQLiteDatabase sharedDatabase;

    private TripDatabaseHelper(Context context) {
        // Opens the file trips.ui.talvario.db at schema version 10; SQLiteOpenHelper runs onCreate
        // for a new file and onUpgrade for an older one.
        super(context, "trips" + ".ui.talvario.db", null, 10);
    }

    /**
     * Synchronized so that only one helper opens the database; the context from the first call is
     * used and later contexts are ignored.
     */
    public synchronized static SQLiteDatabase getDatabase(Context context) {
        if (sharedDatabase == null) {
            sharedDatabase = new TripDatabaseHelper(context).getWritableDatabase();
        }
        return sharedDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CLog.d(T, "Creating database");
        db.execSQL("CREATE TABLE drive_labels(_id INTEGER not null primary key, drive_id TEXT not null, mode INTEGER default null,is_dirty INTEGER not null default 0,business_mode INTEGER default null,business_note TEXT default null)");
        db.execSQL("CREATE INDEX drive_labels_drive_id_idx on drive_labels(drive_id)");

        db.execSQL("CREATE TABLE trips(drive_id TEXT not null primary key, state INTEGER default 0, start_ts INTEGER not null, start_lat REAL default 0, start_lon REAL default 0, end_ts INTEGER default 0, end_lat REAL default 0,end_lon REAL default 0,star_rating real default 0,processing_sequence INTEGER default -1,trip_distance REAL default -1, tz TEXT not null,hide INTEGER default 0,hash TEXT default null,star_rating_accel real default 0,star_rating_brake real default 0,star_rating_turn real default 0,star_rating_speeding real default 0,star_rating_motion real default 0,night INTEGER default 0,tag_mac_address TEXT default null,primary_driver INTEGER default 0,passenger_star_rating real default 0,tag_only INTEGER default 0,classification_label INTEGER default 0,star_rating_night real default 0,star_rating_smoothness real default 0,star_rating_awareness real default 0,drive_score REAL DEFAULT 0,passenger_score REAL DEFAULT 0,stop_reason INTEGER default 1,star_rating_roads real default 0,start_geo_status INTEGER default 0,start_geo_locality TEXT default null,start_geo_admin_area TEXT default null,start_geo_country_code TEXT default null,end_geo_status INTEGER default 0,end_geo_locality TEXT default null,end_geo_admin_area TEXT default null,end_geo_country_code TEXT default null)");
        db.execSQL("CREATE INDEX geocode_start_status_idx on trips(start_geo_status)");
        db.execSQL("CREATE INDEX geocode_end_status_idx on trips(end_geo_status)");
        // The triggers set a trip's start or end geocode status back to 0 when that end's latitude
        // or longitude changes value, and the two indexes serve lookups by status.
        db.execSQL("CREATE TRIGGER update_start_geocode UPDATE OF start_lat, start_lon ON trips WHEN old.start_lat != new.start_lat OR old.start_lon != new.start_lon BEGIN UPDATE trips SET start_geo_status = 0 WHERE drive_id = new.drive_id; END;");
        db.execSQL("CREATE TRIGGER update_end_geocode UPDATE OF end_lat, end_lon ON trips WHEN old.end_lat != new.end_lat OR old.end_lon != new.end_lon BEGIN UPDATE trips SET end_geo_status = 0 WHERE drive_id = new.drive_id; END;");
        // A fresh database starts its stored sync sequences from zero.
        resetTaskSequences();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only upgrades to version 10 are handled; any other target throws, which makes the open
        // fail.
        if (newVersion != 10) {
            CLog.w(T, "someone updated the sqlite db version without updating OpenHelper");
            throw new SQLiteException("someone updated the sqlite db version without updating OpenHelper");
        }

        CLog.i(T, "Upgrading database " + oldVersion + "->" + newVersion);
        // Cases fall through with no break until the version 7 and 8 block, so each older version
        // runs every later step. Example: oldVersion 4 adds star_rating_roads, the geocode columns
        // and triggers, and passenger_score, then converts drive_labels.
        switch (oldVersion) {
            case 1:
            case 2:
                db.execSQL("ALTER TABLE drive_labels ADD COLUMN business_mode INTEGER default null");
                db.execSQL("ALTER TABLE drive_labels ADD COLUMN business_note TEXT default null");
                // Databases from versions 1 or 2 also zero the sync sequences.
                resetTaskSequences();

            case 3:
            case 4:
                db.execSQL("ALTER TABLE trips ADD COLUMN star_rating_roads real default 0");

            case 5:
            case 6:
                db.execSQL("ALTER TABLE trips ADD COLUMN start_geo_status INTEGER default 0");
                db.execSQL("ALTER TABLE trips ADD COLUMN start_geo_locality TEXT default null");
                db.execSQL("ALTER TABLE trips ADD COLUMN start_geo_admin_area TEXT default null");
                db.execSQL("ALTER TABLE trips ADD COLUMN start_geo_country_code TEXT default null");
                db.execSQL("ALTER TABLE trips ADD COLUMN end_geo_status INTEGER default 0");
                db.execSQL("ALTER TABLE trips ADD COLUMN end_geo_locality TEXT default null");
                db.execSQL("ALTER TABLE trips ADD COLUMN end_geo_admin_area TEXT default null");
                db.execSQL("ALTER TABLE trips ADD COLUMN end_geo_country_code TEXT default null");
                db.execSQL("CREATE TRIGGER update_start_geocode UPDATE OF start_lat, start_lon ON trips WHEN old.start_lat != new.start_lat OR old.start_lon != new.start_lon BEGIN UPDATE trips SET start_geo_status = 0 WHERE drive_id = new.drive_id; END;");
                db.execSQL("CREATE TRIGGER update_end_geocode UPDATE OF end_lat, end_lon ON trips WHEN old.end_lat != new.end_lat OR old.end_lon != new.end_lon BEGIN UPDATE trips SET end_geo_status = 0 WHERE drive_id = new.drive_id; END;");

            case 7:
            case 8:
                db.execSQL("ALTER TABLE trips ADD COLUMN passenger_score real default 0");
                convertDriveLabelsModeToNull(db);
                break;

            case 9:
                // A database at version 9 runs only this conversion.
                convertDriveLabelsModeToNull(db);
                break;

            // Any other old version, such as 0 or one above 9, loses all rows: both tables are
            // dropped and rebuilt by onCreate.
            default:
                CLog.i(T, "Upgrading database by dropping tables and recreating.");
                db.execSQL("DROP TABLE IF EXISTS drive_labels");
                db.execSQL("DROP TABLE IF EXISTS trips");
                onCreate(db);
        }
    }

    /**
     * Rebuilds drive_labels with its current definition while keeping label data. Rows are read
     * into a map keyed by drive_id, the table is dropped and created again, and each saved label
     * is then inserted.
     */
    private void convertDriveLabelsModeToNull(SQLiteDatabase db) {
        CLog.i(T, "convertDriveLabelsTableModeToNull");
        Cursor c = null;
        HashMap<String, TripLabel> saved = new HashMap<>();
        try {
            c = db.query("drive_labels",new String[]{"drive_id", "mode", "is_dirty", "business_mode","business_note"},null, null, null, null, null, null);
            while (c.moveToNext()) {
                String id = null;
                // A row that throws while being read is logged and not saved, so it is absent
                // after the rebuild. If drive_id values repeat, the map keeps the last row read.
                try {
                    id = c.getString(0);
                    UserTransportationMode mode = UserTransportationMode.getUserTransportationMode(c.getInt(1));
                    Boolean businessMode = null;
                    // business_mode stays null when the column is null; otherwise only the value 1
                    // maps to true.
                    if (!c.isNull(3))
                        businessMode = c.getInt(3) == 1;
                    String businessNote = null;
                    if (!c.isNull(4)) {
                        businessNote = c.getString(4);
                    }
                    TripLabel label = new TripLabel(c.getString(1), mode, businessMode, businessNote);
                    CLog.i(T, "Read "+id+"->"+label);
                    saved.put(id, label);
                } catch (Exception ex) {
                    CLog.e(T, "Failed to read driveId="+id, ex);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // drop and recreate
        db.execSQL("DROP TABLE IF EXISTS drive_labels");
        db.execSQL("CREATE TABLE drive_labels(_id INTEGER not null primary key, drive_id TEXT not null, mode INTEGER default null,is_dirty INTEGER not null default 0,business_mode INTEGER default null,business_note TEXT default null)");

        // restore rows
        for (Map.Entry<String, TripLabel> info : saved.entrySet()) {
            // _id and is_dirty are not set, so restored rows get a new _id and is_dirty 0; the two
            // business columns are set only when they are non-null.
            try {
                ContentValues values = new ContentValues();
                values.put("drive_id", info.getKey());
                values.put("mode", UserTransportationMode.getUserTransportationModeCode(info.getValue().userTransportationMode));
                if (info.getValue().business != null)
                    values.put("business_mode", (info.getValue().business ? 1 : 0));
                if (info.getValue().businessNote != null)
                    values.put("business_note", info.getValue().businessNote);
                db.insert("drive_labels",null, values);
            } catch (Exception ex) {
                CLog.e(T, "Failed to read insert="+info.getKey(), ex);
            }
        }
    }

    /**
     * Writes 0 to both stored sequence values; apply() commits them in the background.
     */
    private void resetTaskSequences() {
        CLog.v(T, "resetTaskSequences");
        SharedPreferences.Editor editor = Sp.get().edit();
        editor.putLong("com.talvario.drivewell.DRIVE_LIST_SEQUENCE", 0);
        editor.putLong("com.talvario.drivewell.DRIVE_LABEL_SEQUENCE", 0);
        editor.apply();
    }

    private static final String T = "TripManagerDb";
}
