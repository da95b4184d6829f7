/*
 * Implements a Room database over four SQLite tables: drives, per-drive events, per-drive way
 * points and reverse geocoding results. Room calls createOpenHelper once during initialisation.
 * The delegate built there creates, drops and validates the schema for version 5 and forwards
 * lifecycle events to any registered callbacks. When a connection opens, onOpen stores it and
 * starts the invalidation tracker, which watches the same four table names that clearAllTables
 * empties. The DAO accessors hand out one lazily built implementation per DAO, each holding a
 * reference back to this database, so their queries run through the helper created here.
 */
package com.talvario.drivewell.api.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.talvario.drivewell.api.dao.DrivesDAO
import com.talvario.drivewell.api.dao.DrivesDAO_Impl
import com.talvario.drivewell.api.dao.EventsDAO
import com.talvario.drivewell.api.dao.EventsDAO_Impl
import com.talvario.drivewell.api.dao.GeoCodeDAO
import com.talvario.drivewell.api.dao.GeoCodeDAO_Impl
import com.talvario.drivewell.api.dao.WayPointsDAO
import com.talvario.drivewell.api.dao.WayPointsDAO_Impl

import androidx.room.util.dropFtsSyncTriggers

import java.util.Arrays

class TripsDb_Impl : TripsDb() {
  /**
   * Built on first access through Kotlin's lazy, whose default mode is synchronized, so concurrent
   * first calls still share one DrivesDAO_Impl. Later calls to drivesDao() return that same
   * object; the three fields below follow the same pattern.
   */
  private val _drivesDAO: Lazy<DrivesDAO> = lazy {
    DrivesDAO_Impl(this)
  }

  private val _wayPointsDAO: Lazy<WayPointsDAO> = lazy {
    WayPointsDAO_Impl(this)
  }

  private val _eventsDAO: Lazy<EventsDAO> = lazy {
    EventsDAO_Impl(this)
  }

  private val _geoCodeDAO: Lazy<GeoCodeDAO> = lazy {
    GeoCodeDAO_Impl(this)
  }

  /**
   * Both maps are empty because this schema declares no FTS shadow tables and no views. The table
   * names passed here must match the names in the CREATE statements exactly, or observers of those
   * tables are never told about writes.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap = HashMap<String, String>(0)
    val _viewTables = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "drives_table","events_table","way_points_table","reverse_geo_codes_table")
  }

  /**
   * Deletes every row but keeps the tables and the schema. assertNotMainThread throws when it is
   * called on the main thread, unless the database was built to allow main-thread queries.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db = openHelper.writableDatabase
    try {
      // All four deletes share one transaction, so either every table is emptied or, if any
      // statement throws, endTransaction rolls them all back.
      super.beginTransaction()
      // No foreign keys are declared (the validation below expects empty foreign-key sets), so the
      // order of these deletes does not matter.
      _db.execSQL("DELETE FROM `drives_table`")
      _db.execSQL("DELETE FROM `events_table`")
      _db.execSQL("DELETE FROM `way_points_table`")
      _db.execSQL("DELETE FROM `reverse_geo_codes_table`")
      super.setTransactionSuccessful()
    } finally {
      // endTransaction runs even after an exception; without setTransactionSuccessful having been
      // reached, it rolls the deletes back.
      super.endTransaction()
      // A full WAL checkpoint copies the write-ahead log into the main file, so the VACUUM that
      // follows can shrink it. The returned cursor is closed straight away because only the side
      // effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still holds
      // an outer transaction on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * The first hash passed at the end of this call is the same string that createAllTables writes
   * into room_master_table. RoomOpenHelper compares the stored value with it on open to decide
   * whether to run schema validation.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Schema version 5; RoomOpenHelper compares it with the on-disk version to choose between
    // create, migrate or open.
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(5) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Keyed by the text id alone; every other column is nullable, and only transportation_mode
        // has an explicit DEFAULT NULL. Way points and events also appear here as TEXT columns,
        // separate from their own tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `drives_table` (`id` TEXT NOT NULL, `dataset_id` INTEGER, `user_id` INTEGER, `vehicle_id` TEXT, `hide` INTEGER, `utc_offset` TEXT, `start` TEXT, `end` TEXT, `distanceMapmatchedKm` REAL, `starRating` REAL, `starRatingAccel` REAL, `starRatingBrake` REAL, `starRatingTurn` REAL, `starRatingSpeeding` REAL, `starRatingPhoneMotion` REAL, `night` TEXT, `tag_mac_address` TEXT, `passenger_star_rating` REAL, `stopReason` TEXT, `classificationLabel` TEXT, `wayPoints` TEXT, `events` TEXT, `starRatingNight` REAL, `starRatingSmoothness` REAL, `starRatingAwareness` REAL, `starRatingRoads` REAL, `passengerScore` REAL, `score` REAL, `tagOnly` INTEGER, `nightDrivingSeconds` INTEGER, `phoneMotionSeconds` INTEGER, `speedingSeconds` INTEGER, `idleSeconds` INTEGER, `transportation_mode` TEXT DEFAULT NULL, PRIMARY KEY(`id`))")
        // The composite key (id, event_index) allows many events per id, but inserting an existing
        // pair conflicts. Most REAL columns are NOT NULL DEFAULT -1, so an insert that omits them
        // stores -1 rather than NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `events_table` (`id` TEXT NOT NULL, `event_index` INTEGER NOT NULL, `event_type` INTEGER NOT NULL, `ts` INTEGER NOT NULL, `lat` REAL DEFAULT NULL, `lon` REAL DEFAULT NULL, `value` REAL NOT NULL DEFAULT -1, `map_event_type` INTEGER, `isSevere` INTEGER NOT NULL DEFAULT -1, `minor` INTEGER NOT NULL DEFAULT 0, `speedKmh` REAL NOT NULL DEFAULT -1, `durationSec` REAL NOT NULL DEFAULT -1, `speed_delta_kmh` REAL NOT NULL DEFAULT -1, `duration_for_speed_delta_sec` REAL NOT NULL DEFAULT -1, `turn_dps` REAL NOT NULL DEFAULT -1, `speedLimitKmh` REAL NOT NULL DEFAULT -1, `sub_type` TEXT DEFAULT NULL, PRIMARY KEY(`id`, `event_index`))")
        // Keyed by (id, order_index), like events_table; lat and lon may be NULL, while the three
        // speed columns default to -1 and prepended defaults to 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS `way_points_table` (`id` TEXT NOT NULL, `order_index` INTEGER NOT NULL, `lat` REAL DEFAULT NULL, `lon` REAL DEFAULT NULL, `ts` INTEGER NOT NULL, `avg_moving_speed_kmh` REAL NOT NULL DEFAULT -1, `max_speed_kmh` REAL NOT NULL DEFAULT -1, `speed_limit_kmh` REAL NOT NULL DEFAULT -1, `phone_motion` INTEGER DEFAULT NULL, `display_code` TEXT DEFAULT NULL, `prepended` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`, `order_index`))")
        // One geocoding row per id; both status columns default to 0, and the place text fields
        // default to NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reverse_geo_codes_table` (`id` TEXT NOT NULL, `start_geo_status` INTEGER NOT NULL DEFAULT 0, `start_geo_locality` TEXT DEFAULT NULL, `start_geo_admin_area` TEXT DEFAULT NULL, `start_geo_country_code` TEXT DEFAULT NULL, `end_geo_status` INTEGER NOT NULL DEFAULT 0, `end_geo_locality` TEXT DEFAULT NULL, `end_geo_admin_area` TEXT DEFAULT NULL, `end_geo_country_code` TEXT DEFAULT NULL, `reverse_geo_coded_text` TEXT DEFAULT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps exactly one row, with id 42, holding the identity hash, so
        // rerunning creation overwrites it instead of failing on the primary key.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e4177d2ddce126ffdde6e0de222d4473')")
      }

      // Called during a destructive migration. Only the four data tables are dropped here, and
      // registered callbacks are told through onDestructiveMigration after the drops.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `drives_table`")
        db.execSQL("DROP TABLE IF EXISTS `events_table`")
        db.execSQL("DROP TABLE IF EXISTS `way_points_table`")
        db.execSQL("DROP TABLE IF EXISTS `reverse_geo_codes_table`")
        // mCallbacks is null when no callbacks were added to the builder, hence the null check
        // before iterating; onCreate and onOpen do the same.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onDestructiveMigration(db)
          }
        }
      }

      // By the time this runs, the tables already exist, so it only notifies callbacks that a
      // fresh database was created.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase must be assigned before the tracker is initialised and before callbacks run,
        // so that both see the open connection.
        mDatabase = db
        // Sets up the tracker's change-tracking state on this connection, which is needed before
        // observers of the four tables can be notified.
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Drops Room's FTS content sync triggers before migrations run, so a migration that alters
        // tables does not trip over them.
        dropFtsSyncTriggers(db)
      }

      // Left empty: no triggers or other objects need recreating after a migration.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // For each table, builds the expected TableInfo and compares it with what TableInfo.read
      // finds in the actual file. The Column arguments are name, type, notNull, primary-key
      // position (1-based, 0 when not in the key), default value and origin. For example,
      // events_table's id has position 1 and event_index has position 2, matching PRIMARY
      // KEY(`id`, `event_index`).
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The initial capacity of 34 equals the number of drives_table columns put below.
        val _columnsDrivesTable = HashMap<String, TableInfo.Column>(34)
        _columnsDrivesTable.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("dataset_id", TableInfo.Column("dataset_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("user_id", TableInfo.Column("user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("vehicle_id", TableInfo.Column("vehicle_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("hide", TableInfo.Column("hide", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("utc_offset", TableInfo.Column("utc_offset", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("start", TableInfo.Column("start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("end", TableInfo.Column("end", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("distanceMapmatchedKm", TableInfo.Column("distanceMapmatchedKm", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("starRating", TableInfo.Column("starRating", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("starRatingAccel", TableInfo.Column("starRatingAccel", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("starRatingBrake", TableInfo.Column("starRatingBrake", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("starRatingTurn", TableInfo.Column("starRatingTurn", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("starRatingSpeeding", TableInfo.Column("starRatingSpeeding", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("starRatingPhoneMotion", TableInfo.Column("starRatingPhoneMotion", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("night", TableInfo.Column("night", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("tag_mac_address", TableInfo.Column("tag_mac_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("passenger_star_rating", TableInfo.Column("passenger_star_rating", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("stopReason", TableInfo.Column("stopReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("classificationLabel", TableInfo.Column("classificationLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("wayPoints", TableInfo.Column("wayPoints", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("events", TableInfo.Column("events", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("starRatingNight", TableInfo.Column("starRatingNight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("starRatingSmoothness", TableInfo.Column("starRatingSmoothness", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("starRatingAwareness", TableInfo.Column("starRatingAwareness", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("starRatingRoads", TableInfo.Column("starRatingRoads", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("passengerScore", TableInfo.Column("passengerScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("score", TableInfo.Column("score", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("tagOnly", TableInfo.Column("tagOnly", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("nightDrivingSeconds", TableInfo.Column("nightDrivingSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("phoneMotionSeconds", TableInfo.Column("phoneMotionSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("speedingSeconds", TableInfo.Column("speedingSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivesTable.put("idleSeconds", TableInfo.Column("idleSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The default is the SQL text "NULL", matching DEFAULT NULL in the DDL. Columns written
        // without a DEFAULT clause pass null instead, and any mismatch between the two fails
        // validation.
        _columnsDrivesTable.put("transportation_mode", TableInfo.Column("transportation_mode", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        // Empty foreign-key and index sets mean the table on disk must have none either for the
        // comparison to succeed.
        val _foreignKeysDrivesTable = HashSet<TableInfo.ForeignKey>(0)
        val _indicesDrivesTable = HashSet<TableInfo.Index>(0)
        val _infoDrivesTable = TableInfo("drives_table", _columnsDrivesTable, _foreignKeysDrivesTable, _indicesDrivesTable)
        val _existingDrivesTable = TableInfo.read(db, "drives_table")
        // Returns on the first mismatching table, so tables later in this method are not checked
        // in that case.
        if (!_infoDrivesTable.equals(_existingDrivesTable)) {
          // The message names the table, its entity class and both schemas. RoomOpenHelper turns a
          // false result into an IllegalStateException that carries this text.
          return RoomOpenHelper.ValidationResult(false, "drives_table(com.talvario.drivewell.api.pojo.DriveV1).\n"
                  + " Expected:\n" + _infoDrivesTable + "\n"
                  + " Found:\n" + _existingDrivesTable)
        }
        // Capacity 17 matches the events_table columns below.
        val _columnsEventsTable = HashMap<String, TableInfo.Column>(17)
        _columnsEventsTable.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEventsTable.put("event_index", TableInfo.Column("event_index", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEventsTable.put("event_type", TableInfo.Column("event_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEventsTable.put("ts", TableInfo.Column("ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEventsTable.put("lat", TableInfo.Column("lat", "REAL", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsEventsTable.put("lon", TableInfo.Column("lon", "REAL", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        // Declared notNull with default "-1", matching `value` REAL NOT NULL DEFAULT -1; the other
        // -1 columns below follow the same pairing.
        _columnsEventsTable.put("value", TableInfo.Column("value", "REAL", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsEventsTable.put("map_event_type", TableInfo.Column("map_event_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEventsTable.put("isSevere", TableInfo.Column("isSevere", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsEventsTable.put("minor", TableInfo.Column("minor", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsEventsTable.put("speedKmh", TableInfo.Column("speedKmh", "REAL", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsEventsTable.put("durationSec", TableInfo.Column("durationSec", "REAL", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsEventsTable.put("speed_delta_kmh", TableInfo.Column("speed_delta_kmh", "REAL", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsEventsTable.put("duration_for_speed_delta_sec", TableInfo.Column("duration_for_speed_delta_sec", "REAL", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsEventsTable.put("turn_dps", TableInfo.Column("turn_dps", "REAL", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsEventsTable.put("speedLimitKmh", TableInfo.Column("speedLimitKmh", "REAL", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsEventsTable.put("sub_type", TableInfo.Column("sub_type", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEventsTable = HashSet<TableInfo.ForeignKey>(0)
        val _indicesEventsTable = HashSet<TableInfo.Index>(0)
        val _infoEventsTable = TableInfo("events_table", _columnsEventsTable, _foreignKeysEventsTable, _indicesEventsTable)
        val _existingEventsTable = TableInfo.read(db, "events_table")
        if (!_infoEventsTable.equals(_existingEventsTable)) {
          return RoomOpenHelper.ValidationResult(false, "events_table(com.talvario.drivewell.api.pojo.EventV1).\n"
                  + " Expected:\n" + _infoEventsTable + "\n"
                  + " Found:\n" + _existingEventsTable)
        }
        // Capacity 11 matches the way_points_table columns below.
        val _columnsWayPointsTable = HashMap<String, TableInfo.Column>(11)
        _columnsWayPointsTable.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // Position 2 places order_index second in the composite key after id.
        _columnsWayPointsTable.put("order_index", TableInfo.Column("order_index", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWayPointsTable.put("lat", TableInfo.Column("lat", "REAL", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsWayPointsTable.put("lon", TableInfo.Column("lon", "REAL", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsWayPointsTable.put("ts", TableInfo.Column("ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWayPointsTable.put("avg_moving_speed_kmh", TableInfo.Column("avg_moving_speed_kmh", "REAL", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsWayPointsTable.put("max_speed_kmh", TableInfo.Column("max_speed_kmh", "REAL", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsWayPointsTable.put("speed_limit_kmh", TableInfo.Column("speed_limit_kmh", "REAL", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsWayPointsTable.put("phone_motion", TableInfo.Column("phone_motion", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsWayPointsTable.put("display_code", TableInfo.Column("display_code", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsWayPointsTable.put("prepended", TableInfo.Column("prepended", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWayPointsTable = HashSet<TableInfo.ForeignKey>(0)
        val _indicesWayPointsTable = HashSet<TableInfo.Index>(0)
        val _infoWayPointsTable = TableInfo("way_points_table", _columnsWayPointsTable, _foreignKeysWayPointsTable, _indicesWayPointsTable)
        val _existingWayPointsTable = TableInfo.read(db, "way_points_table")
        if (!_infoWayPointsTable.equals(_existingWayPointsTable)) {
          return RoomOpenHelper.ValidationResult(false, "way_points_table(com.talvario.drivewell.api.pojo.WaypointV1).\n"
                  + " Expected:\n" + _infoWayPointsTable + "\n"
                  + " Found:\n" + _existingWayPointsTable)
        }
        // Capacity 10 matches the reverse_geo_codes_table columns below.
        val _columnsReverseGeoCodesTable = HashMap<String, TableInfo.Column>(10)
        _columnsReverseGeoCodesTable.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReverseGeoCodesTable.put("start_geo_status", TableInfo.Column("start_geo_status", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsReverseGeoCodesTable.put("start_geo_locality", TableInfo.Column("start_geo_locality", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsReverseGeoCodesTable.put("start_geo_admin_area", TableInfo.Column("start_geo_admin_area", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsReverseGeoCodesTable.put("start_geo_country_code", TableInfo.Column("start_geo_country_code", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsReverseGeoCodesTable.put("end_geo_status", TableInfo.Column("end_geo_status", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsReverseGeoCodesTable.put("end_geo_locality", TableInfo.Column("end_geo_locality", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsReverseGeoCodesTable.put("end_geo_admin_area", TableInfo.Column("end_geo_admin_area", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsReverseGeoCodesTable.put("end_geo_country_code", TableInfo.Column("end_geo_country_code", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsReverseGeoCodesTable.put("reverse_geo_coded_text", TableInfo.Column("reverse_geo_coded_text", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReverseGeoCodesTable = HashSet<TableInfo.ForeignKey>(0)
        val _indicesReverseGeoCodesTable = HashSet<TableInfo.Index>(0)
        val _infoReverseGeoCodesTable = TableInfo("reverse_geo_codes_table", _columnsReverseGeoCodesTable, _foreignKeysReverseGeoCodesTable, _indicesReverseGeoCodesTable)
        val _existingReverseGeoCodesTable = TableInfo.read(db, "reverse_geo_codes_table")
        if (!_infoReverseGeoCodesTable.equals(_existingReverseGeoCodesTable)) {
          return RoomOpenHelper.ValidationResult(false, "reverse_geo_codes_table(com.talvario.drivewell.api.pojo.ReverseGeoCodes).\n"
                  + " Expected:\n" + _infoReverseGeoCodesTable + "\n"
                  + " Found:\n" + _existingReverseGeoCodesTable)
        }
        // Reached only when all four tables match; RoomOpenHelper then stores the identity hash
        // and continues opening the database.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "e4177d2ddce126ffdde6e0de222d4473", "2001016f4a709478d7a441b0f2b57de2")
    // The database file name comes from the configuration, and the delegate above is installed as
    // the SQLite callback. In the Android SQLite helper, a null name gives an in-memory database.
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The factory comes from the configuration, so the SQLite implementation can be swapped
    // without changing this class.
    val _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation reports, so Room can
   * check at build time that those converters were supplied.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(DrivesDAO::class.java, DrivesDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(WayPointsDAO::class.java, WayPointsDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(EventsDAO::class.java, EventsDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(GeoCodeDAO::class.java, GeoCodeDAO_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    // Returned empty: this schema declares no auto-migration spec classes.
    val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * No automatic migrations are declared here, so any upgrade to version 5 has to come from
   * migrations supplied through the DatabaseConfiguration.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: List<Migration> = Arrays.asList()
    return _autoMigrations
  }

  /**
   * Returns the lazy instance, so every call yields the same DrivesDAO_Impl; the three accessors
   * below behave the same way.
   */
  public override fun drivesDao(): DrivesDAO = _drivesDAO.value

  public override fun wayPointsDao(): WayPointsDAO = _wayPointsDAO.value

  public override fun eventsDao(): EventsDAO = _eventsDAO.value

  public override fun geoCodeDao(): GeoCodeDAO = _geoCodeDAO.value
}
