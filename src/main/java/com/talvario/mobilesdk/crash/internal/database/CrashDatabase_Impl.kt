/*
 * Implements CrashDatabase on Room by building an open helper whose RoomOpenHelper delegate
 * creates six tables plus room_master_table at version 2. On open, the delegate checks that each
 * existing table still has the expected columns and indices, and it forwards create, open and
 * destructive-migration events to registered callbacks. The DAO accessors return lazily built
 * implementations bound to this instance. The invalidation tracker observes the same six tables,
 * and clearAllTables empties them in one transaction. createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables each name the tables separately,
 * so a table changed in one place must be changed in all of them.
 */
package com.talvario.mobilesdk.crash.internal.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.talvario.mobilesdk.crash.internal.CrashDaoImpl
import com.talvario.mobilesdk.crash.internal.CrashDao
import com.talvario.mobilesdk.crash.internal.CrashPollingConfigurationDao
import com.talvario.mobilesdk.crash.internal.CrashPollingConfigurationDaoImpl
import com.talvario.mobilesdk.crash.internal.CrashSettingsDao
import com.talvario.mobilesdk.crash.internal.CrashSettingsDaoImpl
import com.talvario.mobilesdk.crash.internal.PollingConfigDao
import com.talvario.mobilesdk.crash.internal.PollingConfigDaoImpl
import com.talvario.mobilesdk.crash.internal.RoadsideDao
import com.talvario.mobilesdk.crash.internal.RoadsideServiceDao
import com.talvario.mobilesdk.crash.internal.RoadsideServiceDaoImpl
import com.talvario.mobilesdk.crash.internal.RoadsideServiceForCrashDaoImpl
import com.talvario.mobilesdk.crash.internal.RoadsideServiceRequestDao
import com.talvario.mobilesdk.crash.internal.RoadsideServiceRequestDaoImpl

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class CrashDatabase_Impl : CrashDatabase() {
  /**
   * Each DAO field is built at most once per database instance, on the first call to its accessor.
   * Kotlin's default lazy mode is synchronized, so concurrent first calls still share one DAO
   * object.
   */
  private val _crashSettingsDao: Lazy<CrashSettingsDao> = lazy {
    CrashSettingsDaoImpl(this)
  }

  private val _crashDao: Lazy<CrashDao> = lazy {
    CrashDaoImpl(this)
  }

  private val _roadsideDao: Lazy<RoadsideDao> = lazy {
    RoadsideServiceDaoImpl(this)
  }

  private val _roadsideServiceDao: Lazy<RoadsideServiceRequestDao> = lazy {
    RoadsideServiceRequestDaoImpl(this)
  }

  private val _roadsideServiceForCrashDao: Lazy<RoadsideServiceDao> = lazy {
    RoadsideServiceForCrashDaoImpl(this)
  }

  private val _crashPollingConfigurationDao: Lazy<CrashPollingConfigurationDao> = lazy {
    CrashPollingConfigurationDaoImpl(this)
  }

  private val _pollingConfigDao: Lazy<PollingConfigDao> = lazy {
    PollingConfigDaoImpl(this)
  }

  /**
   * RoomOpenHelper drives the delegate below. On a new file it runs createAllTables and then
   * onCreate. On an upgrade it runs onPreMigrate, the migrations, onValidateSchema and then
   * onPostMigrate, or it uses dropAllTables plus createAllTables when destructive fallback
   * applies. On every open it checks the stored identity hash and then calls onOpen.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The version is written as the literal 2, which matches CrashDatabase.VERSION today. Changing
    // VERSION alone does not change the schema version Room sees here.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
      // All statements use IF NOT EXISTS, so rerunning them after dropAllTables cannot fail on
      // leftovers. No table declares foreign keys, so the creation order does not matter.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // crashId is the text primary key. pushExpiresAt, correlationId, latitude and longitude
        // are the only nullable columns, which matches the notNull = false entries checked in
        // onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `crash` (`crashId` TEXT NOT NULL, `confirmed` TEXT NOT NULL, `crashEscalationStateEntity` TEXT NOT NULL, `time` INTEGER NOT NULL, `pushExpiresAt` INTEGER, `correlationId` TEXT, `accidentStateUpdatedAt` INTEGER NOT NULL, `extras` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, PRIMARY KEY(`crashId`))")
        // The two flags are nullable INTEGER columns, so each can hold true, false or unset (null)
        // for a given id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `crashSettings` (`id` INTEGER NOT NULL, `isEnabledForAccount` INTEGER, `isEnabledForDevice` INTEGER, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `roadside_service_requests` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `crashId` TEXT, `extras` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // AUTOINCREMENT means SQLite never reuses an id, even after rows are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `roadside_available_services_for_crash` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `crashId` TEXT NOT NULL)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_roadside_available_services_for_crash_name` ON `roadside_available_services_for_crash` (`name`)")
        // The unique index allows a given service name at most once per crashId. A second insert
        // of the same pair hits a constraint conflict, and how that conflict is resolved depends
        // on the DAO's insert strategy.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_roadside_available_services_for_crash_name_crashId` ON `roadside_available_services_for_crash` (`name`, `crashId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `roadside_available_services` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_roadside_available_services_name` ON `roadside_available_services` (`name`)")
        // state is the primary key, so the table holds at most one interval and maximum-time pair
        // per state.
        db.execSQL("CREATE TABLE IF NOT EXISTS `crashPollingConfiguration` (`state` TEXT NOT NULL, `intervalInMillis` INTEGER NOT NULL, `maxTimeInMillis` INTEGER NOT NULL, PRIMARY KEY(`state`))")
        // Row 42 of room_master_table stores the schema identity hash. On each open,
        // RoomOpenHelper compares that stored value with the hash passed to its constructor and
        // refuses to open on a mismatch.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'df57b22e178dd1d014cf25bced0d0c73')")
      }

      // dropAllTables removes the same six tables that createAllTables makes but leaves
      // room_master_table in place. The INSERT OR REPLACE in createAllTables then overwrites its
      // hash row.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `crash`")
        db.execSQL("DROP TABLE IF EXISTS `crashSettings`")
        db.execSQL("DROP TABLE IF EXISTS `roadside_service_requests`")
        db.execSQL("DROP TABLE IF EXISTS `roadside_available_services_for_crash`")
        db.execSQL("DROP TABLE IF EXISTS `roadside_available_services`")
        db.execSQL("DROP TABLE IF EXISTS `crashPollingConfiguration`")
        // mCallbacks is null when no callbacks were registered, and it is read once into a local
        // so the loop uses a single list.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            // Callbacks are notified only after every table has been dropped.
            _callbacks.get(_i).onDestructiveMigration(db)
          }
        }
      }

      // The tables already exist at this point because RoomOpenHelper runs createAllTables before
      // calling onCreate. This method only forwards the event to callbacks.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase must be set before the tracker and callbacks run, so that they operate on the
        // connection that was just opened.
        mDatabase = db
        // The invalidation tracker is set up before the user callbacks run, so any writes those
        // callbacks make are already tracked.
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onOpen(db)
          }
        }
      }

      // This runs before any migration step. The schema has no FTS tables, so there are no sync
      // triggers to restore afterwards, and onPostMigrate is left empty.
      public override fun onPreMigrate(db: SupportSQLiteDatabase): Unit {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase): Unit {
      }

      // Checks the six tables in a fixed order: crash, crashSettings, roadside_service_requests,
      // roadside_available_services_for_crash, roadside_available_services,
      // crashPollingConfiguration. For each table it compares an expected TableInfo with
      // TableInfo.read from the database. The first mismatch returns a failed result, so only that
      // one table is reported.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsCrash: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(10)
        // The Column arguments are name, type, notNull, position in the primary key (1 for the
        // first key column, 0 for none), default value and origin. For example, crashId gives
        // TEXT, true, 1, which matches "crashId TEXT NOT NULL" plus PRIMARY KEY(crashId).
        _columnsCrash.put("crashId", TableInfo.Column("crashId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrash.put("confirmed", TableInfo.Column("confirmed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrash.put("crashEscalationStateEntity", TableInfo.Column("crashEscalationStateEntity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrash.put("time", TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrash.put("pushExpiresAt", TableInfo.Column("pushExpiresAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrash.put("correlationId", TableInfo.Column("correlationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrash.put("accidentStateUpdatedAt", TableInfo.Column("accidentStateUpdatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrash.put("extras", TableInfo.Column("extras", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrash.put("latitude", TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrash.put("longitude", TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The expected foreign-key and index sets are empty, matching the crash DDL, which
        // declares neither.
        val _foreignKeysCrash: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCrash: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCrash: TableInfo = TableInfo("crash", _columnsCrash, _foreignKeysCrash, _indicesCrash)
        val _existingCrash: TableInfo = TableInfo.read(db, "crash")
        if (!_infoCrash.equals(_existingCrash)) {
          // The failure message names the table and its entity class, then prints the expected and
          // found TableInfo one after the other, so the differing column or index can be compared
          // side by side.
          return RoomOpenHelper.ValidationResult(false, ("""
              |crash(com.talvario.mobilesdk.crash.internal.database.model.CrashEntity).
              | Expected:
              |""".trimMargin() + _infoCrash + """
              |
              | Found:
              |""".trimMargin() + _existingCrash))
        }
        val _columnsCrashSettings: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        // id is notNull with key position 1 even though the DDL does not repeat NOT NULL on the
        // key. The DDL in createAllTables still declares it as "id INTEGER NOT NULL", so the two
        // agree.
        _columnsCrashSettings.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrashSettings.put("isEnabledForAccount", TableInfo.Column("isEnabledForAccount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrashSettings.put("isEnabledForDevice", TableInfo.Column("isEnabledForDevice", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCrashSettings: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCrashSettings: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCrashSettings: TableInfo = TableInfo("crashSettings", _columnsCrashSettings, _foreignKeysCrashSettings, _indicesCrashSettings)
        val _existingCrashSettings: TableInfo = TableInfo.read(db, "crashSettings")
        if (!_infoCrashSettings.equals(_existingCrashSettings)) {
          return RoomOpenHelper.ValidationResult(false, ("""
              |crashSettings(com.talvario.mobilesdk.crash.internal.database.model.CrashSettingsEntity).
              | Expected:
              |""".trimMargin() + _infoCrashSettings + """
              |
              | Found:
              |""".trimMargin() + _existingCrashSettings))
        }
        val _columnsRoadsideServiceRequests: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsRoadsideServiceRequests.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRoadsideServiceRequests.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // crashId is optional here (notNull = false), unlike in
        // roadside_available_services_for_crash, where the DDL makes it NOT NULL.
        _columnsRoadsideServiceRequests.put("crashId", TableInfo.Column("crashId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRoadsideServiceRequests.put("extras", TableInfo.Column("extras", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRoadsideServiceRequests: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRoadsideServiceRequests: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRoadsideServiceRequests: TableInfo = TableInfo("roadside_service_requests", _columnsRoadsideServiceRequests, _foreignKeysRoadsideServiceRequests, _indicesRoadsideServiceRequests)
        val _existingRoadsideServiceRequests: TableInfo = TableInfo.read(db, "roadside_service_requests")
        if (!_infoRoadsideServiceRequests.equals(_existingRoadsideServiceRequests)) {
          return RoomOpenHelper.ValidationResult(false, ("""
              |roadside_service_requests(com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceRequestEntity).
              | Expected:
              |""".trimMargin() + _infoRoadsideServiceRequests + """
              |
              | Found:
              |""".trimMargin() + _existingRoadsideServiceRequests))
        }
        val _columnsRoadsideAvailableServicesForCrash: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsRoadsideAvailableServicesForCrash.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRoadsideAvailableServicesForCrash.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRoadsideAvailableServicesForCrash.put("crashId", TableInfo.Column("crashId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRoadsideAvailableServicesForCrash: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        // The index set must list exactly the two indices created in createAllTables. A missing or
        // extra index on disk makes the comparison fail.
        val _indicesRoadsideAvailableServicesForCrash: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        // The Index arguments are name, unique flag, columns and sort orders. The name and
        // uniqueness must match the CREATE INDEX statements word for word: this one is non-unique
        // on name, and the next is unique on name then crashId.
        _indicesRoadsideAvailableServicesForCrash.add(TableInfo.Index("index_roadside_available_services_for_crash_name", false, listOf("name"), listOf("ASC")))
        _indicesRoadsideAvailableServicesForCrash.add(TableInfo.Index("index_roadside_available_services_for_crash_name_crashId", true, listOf("name", "crashId"), listOf("ASC", "ASC")))
        val _infoRoadsideAvailableServicesForCrash: TableInfo = TableInfo("roadside_available_services_for_crash", _columnsRoadsideAvailableServicesForCrash, _foreignKeysRoadsideAvailableServicesForCrash, _indicesRoadsideAvailableServicesForCrash)
        val _existingRoadsideAvailableServicesForCrash: TableInfo = TableInfo.read(db, "roadside_available_services_for_crash")
        if (!_infoRoadsideAvailableServicesForCrash.equals(_existingRoadsideAvailableServicesForCrash)) {
          return RoomOpenHelper.ValidationResult(false, ("""
              |roadside_available_services_for_crash(com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceForCrashEntity).
              | Expected:
              |""".trimMargin() + _infoRoadsideAvailableServicesForCrash + """
              |
              | Found:
              |""".trimMargin() + _existingRoadsideAvailableServicesForCrash))
        }
        val _columnsRoadsideAvailableServices: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsRoadsideAvailableServices.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRoadsideAvailableServices.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRoadsideAvailableServices: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRoadsideAvailableServices: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // This is the only index on this table, and it is non-unique, so duplicate names are
        // allowed here, unlike the per-crash table.
        _indicesRoadsideAvailableServices.add(TableInfo.Index("index_roadside_available_services_name", false, listOf("name"), listOf("ASC")))
        val _infoRoadsideAvailableServices: TableInfo = TableInfo("roadside_available_services", _columnsRoadsideAvailableServices, _foreignKeysRoadsideAvailableServices, _indicesRoadsideAvailableServices)
        val _existingRoadsideAvailableServices: TableInfo = TableInfo.read(db, "roadside_available_services")
        if (!_infoRoadsideAvailableServices.equals(_existingRoadsideAvailableServices)) {
          return RoomOpenHelper.ValidationResult(false, ("""
              |roadside_available_services(com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceEntity).
              | Expected:
              |""".trimMargin() + _infoRoadsideAvailableServices + """
              |
              | Found:
              |""".trimMargin() + _existingRoadsideAvailableServices))
        }
        val _columnsCrashPollingConfiguration: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        // state is text with key position 1, which matches PRIMARY KEY(state) in the DDL.
        _columnsCrashPollingConfiguration.put("state", TableInfo.Column("state", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrashPollingConfiguration.put("intervalInMillis", TableInfo.Column("intervalInMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrashPollingConfiguration.put("maxTimeInMillis", TableInfo.Column("maxTimeInMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCrashPollingConfiguration: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCrashPollingConfiguration: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCrashPollingConfiguration: TableInfo = TableInfo("crashPollingConfiguration", _columnsCrashPollingConfiguration, _foreignKeysCrashPollingConfiguration, _indicesCrashPollingConfiguration)
        val _existingCrashPollingConfiguration: TableInfo = TableInfo.read(db, "crashPollingConfiguration")
        if (!_infoCrashPollingConfiguration.equals(_existingCrashPollingConfiguration)) {
          return RoomOpenHelper.ValidationResult(false, ("""
              |crashPollingConfiguration(com.talvario.mobilesdk.crash.internal.database.model.CrashPollingConfigurationEntity).
              | Expected:
              |""".trimMargin() + _infoCrashPollingConfiguration + """
              |
              | Found:
              |""".trimMargin() + _existingCrashPollingConfiguration))
        }
        // Reached only when all six tables match their expected definitions.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "df57b22e178dd1d014cf25bced0d0c73", "ad8710ce4105ebda62fdd57a52244634")
    // The file name comes from the Room configuration, and the open callback ties the delegate
    // above to the helper.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The helper is created by the factory taken from the configuration, so the SQLite
    // implementation is chosen by whoever built the configuration.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * There are no shadow tables or views, so both maps are empty. Only the six listed tables are
   * observed, and a new table must be added to this list for queries on it to be invalidated.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "crash", "crashSettings", "roadside_service_requests", "roadside_available_services_for_crash", "roadside_available_services", "crashPollingConfiguration")
  }

  public override fun clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries.
    assertNotMainThread()
    val _db: SupportSQLiteDatabase = openHelper.writableDatabase
    try {
      // All six deletes share one transaction. If any of them throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every delete back.
      beginTransaction()
      _db.execSQL("DELETE FROM `crash`")
      _db.execSQL("DELETE FROM `crashSettings`")
      _db.execSQL("DELETE FROM `roadside_service_requests`")
      _db.execSQL("DELETE FROM `roadside_available_services_for_crash`")
      _db.execSQL("DELETE FROM `roadside_available_services`")
      _db.execSQL("DELETE FROM `crashPollingConfiguration`")
      setTransactionSuccessful()
    } finally {
      endTransaction()
      // A full checkpoint moves write-ahead-log pages into the main file. The returned cursor is
      // closed immediately because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction. If the caller had already opened one,
      // endTransaction only ends the nested level, inTransaction stays true, and the file is not
      // compacted. Because this block runs in finally, VACUUM is also attempted when the deletes
      // were rolled back.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Each of the seven DAO types maps to an empty list, so no DAO requires a type converter.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(CrashSettingsDao::class.java, emptyList())
    _typeConvertersMap.put(CrashDao::class.java, emptyList())
    _typeConvertersMap.put(RoadsideDao::class.java, emptyList())
    _typeConvertersMap.put(RoadsideServiceRequestDao::class.java, emptyList())
    _typeConvertersMap.put(RoadsideServiceDao::class.java, emptyList())
    _typeConvertersMap.put(CrashPollingConfigurationDao::class.java, emptyList())
    _typeConvertersMap.put(PollingConfigDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * The set is empty, so no auto-migration specification classes are required.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * The list is empty, so no auto-migrations exist. An upgrade to version 2 from another version
   * can only use migrations or destructive fallback supplied through the Room configuration.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns its lazy field's value, so the first call builds the DAO and later calls
   * return that same object.
   */
  public override fun pollingConfigurationDao(): CrashPollingConfigurationDao = _crashPollingConfigurationDao.value

  public override fun crashDao(): CrashDao = _crashDao.value

  public override fun roadsideServiceRequestDao(): RoadsideServiceRequestDao = _roadsideServiceDao.value

  public override fun roadsideServiceForCrashDao(): PollingConfigDao = _pollingConfigDao.value

  public override fun roadsideServiceDao(): RoadsideServiceDao = _roadsideServiceForCrashDao.value

  public override fun crashSettingsDao(): CrashSettingsDao = _crashSettingsDao.value

  public override fun roadsideDao(): RoadsideDao = _roadsideDao.value
}
