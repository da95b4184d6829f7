/*
 * Implements CoreDatabase on Room's open-helper machinery: createOpenHelper builds a
 * RoomOpenHelper delegate that creates, drops, validates and opens the device_id, install_id and
 * session_token tables, then passes it to the configured SQLite open-helper factory. Room calls
 * the delegate when the file is created, opened or migrated, and onOpen records the open database
 * and starts the invalidation tracker before registered callbacks run. Each DAO accessor returns a
 * lazily built, lock-guarded instance, so each DAO is created once per database object.
 * clearAllTables empties all three tables in one transaction and then compacts the file.
 */
package com.talvario.mobilesdk.core.internal.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.RoomDatabase
import com.talvario.mobilesdk.core.internal.DeviceIdDao
import com.talvario.mobilesdk.core.internal.InstallIdDao
import com.talvario.mobilesdk.core.internal.SessionTokenDao
import java.util.Collections
import androidx.sqlite.db.SupportSQLiteOpenHelper
@Suppress("unused")
internal class CoreDatabase_Impl : CoreDatabase() {
  /**
   * Built on first access under a lock, so concurrent callers share one SessionTokenDaoImpl bound
   * to this database; the other two DAO fields follow the same rule.
   */
  private val cachedSessionTokenDao: SessionTokenDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        com.talvario.mobilesdk.core.internal.SessionTokenDaoImpl(this)
  }

  private val cachedDeviceIdDao: DeviceIdDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        com.talvario.mobilesdk.core.internal.DeviceIdDaoImpl(this)
  }

  private val cachedInstallIdDao: InstallIdDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        com.talvario.mobilesdk.core.internal.InstallIdDaoImpl(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 1 given to the delegate is the schema version and must agree with CoreDatabase.VERSION;
    // getAutoMigrations below supplies no migrations between versions.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: androidx.sqlite.db.SupportSQLiteDatabase) {
        // IF NOT EXISTS makes creation repeatable. Column types, nullability and keys here must
        // match what onValidateSchema expects, or opening fails validation; refreshToken is the
        // only nullable column in the three tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `device_id` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` TEXT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `install_id` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `installId` TEXT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `session_token` (`id` INTEGER NOT NULL, `sessionId` TEXT NOT NULL, `refreshToken` TEXT, `userId` TEXT NOT NULL, `shortUserId` INTEGER NOT NULL, `extraFields` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // room_master_table keeps one row, id 42, holding the schema identity hash that
        // RoomOpenHelper compares with the expected hash on later opens; INSERT OR REPLACE
        // overwrites that row instead of adding another.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '023d10b9cd3d93801f60952d15d289b4')")
      }

      // Removes only the three entity tables; room_master_table stays, and its hash is rewritten
      // when createAllTables runs again.
      public override fun dropAllTables(db: androidx.sqlite.db.SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `device_id`")
        db.execSQL("DROP TABLE IF EXISTS `install_id`")
        db.execSQL("DROP TABLE IF EXISTS `session_token`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
          }
        }
      }

      // Reached only when the file is first created, after createAllTables, so registered
      // callbacks see the finished schema.
      public override fun onCreate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: androidx.sqlite.db.SupportSQLiteDatabase) {
        // The open database and the invalidation tracker must be in place before callbacks run, so
        // code triggered from those callbacks can already query and observe tables.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
        // Drops full-text-search sync triggers before a migration; with no FTS tables in this
        // schema there are none to remove.
        androidx.room.util.dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
      }

      // Compares each expected table layout with the one TableInfo.read finds in the file, in
      // order; the first mismatch returns an invalid result naming the table, its entity and both
      // layouts, and later tables are not checked. Column arguments are name, type, not-null,
      // primary-key position, default value and created-from, so position 1 marks id as the sole
      // key column.
      public override fun onValidateSchema(db: androidx.sqlite.db.SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsDeviceId: HashMap<String, androidx.room.util.TableInfo.Column> = java.util.HashMap<String, androidx.room.util.TableInfo.Column>(2)
        _columnsDeviceId.put("id", androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsDeviceId.put("deviceId", androidx.room.util.TableInfo.Column("deviceId", "TEXT", true, 0, null, 1))
        // The two empty sets mean no foreign keys and no indices are expected on this table.
        val _infoDeviceId: androidx.room.util.TableInfo = androidx.room.util.TableInfo("device_id", _columnsDeviceId, java.util.HashSet(0), java.util.HashSet(0))
        val _existingDeviceId: androidx.room.util.TableInfo = androidx.room.util.TableInfo.read(db, "device_id")
        if (_infoDeviceId != _existingDeviceId) {
          return RoomOpenHelper.ValidationResult(false, ("device_id(com.talvario.mobilesdk.core.internal.database.model.DeviceIdEntity).\n"
                  + " Expected:\n" + _infoDeviceId + "\n"
                  + " Found:\n" + _existingDeviceId))
        }
        val _columnsInstallId: HashMap<String, androidx.room.util.TableInfo.Column> = java.util.HashMap<String, androidx.room.util.TableInfo.Column>(2)
        _columnsInstallId.put("id", androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsInstallId.put("installId", androidx.room.util.TableInfo.Column("installId", "TEXT", true, 0, null, 1))
        val _infoInstallId: androidx.room.util.TableInfo = androidx.room.util.TableInfo("install_id", _columnsInstallId, java.util.HashSet(0), java.util.HashSet(0))
        val _existingInstallId: androidx.room.util.TableInfo = androidx.room.util.TableInfo.read(db, "install_id")
        if (_infoInstallId != _existingInstallId) {
          return RoomOpenHelper.ValidationResult(false, ("install_id(com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity).\n"
                  + " Expected:\n" + _infoInstallId + "\n"
                  + " Found:\n" + _existingInstallId))
        }
        val _columnsSessionToken: HashMap<String, androidx.room.util.TableInfo.Column> = java.util.HashMap<String, androidx.room.util.TableInfo.Column>(6)
        _columnsSessionToken.put("id", androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsSessionToken.put("sessionId", androidx.room.util.TableInfo.Column("sessionId", "TEXT", true, 0, null, 1))
        _columnsSessionToken.put("refreshToken", androidx.room.util.TableInfo.Column("refreshToken", "TEXT", false, 0, null, 1))
        _columnsSessionToken.put("userId", androidx.room.util.TableInfo.Column("userId", "TEXT", true, 0, null, 1))
        _columnsSessionToken.put("shortUserId", androidx.room.util.TableInfo.Column("shortUserId", "INTEGER", true, 0, null, 1))
        _columnsSessionToken.put("extraFields", androidx.room.util.TableInfo.Column("extraFields", "TEXT", true, 0, null, 1))
        val _infoSessionToken: androidx.room.util.TableInfo = androidx.room.util.TableInfo("session_token", _columnsSessionToken, java.util.HashSet(0), java.util.HashSet(0))
        val _existingSessionToken: androidx.room.util.TableInfo = androidx.room.util.TableInfo.read(db, "session_token")
        if (_infoSessionToken != _existingSessionToken) {
          return RoomOpenHelper.ValidationResult(false, ("session_token(com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity).\n"
                  + " Expected:\n" + _infoSessionToken + "\n"
                  + " Found:\n" + _existingSessionToken))
        }
        // Reached only when all three tables match their expected layouts.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "023d10b9cd3d93801f60952d15d289b4", "28d1d81a406089e4f59f5e1b236df80d")
    // config.name selects the database file; both false flags leave the no-backup-directory and
    // data-loss-on-recovery options off.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = java.util.HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = java.util.HashMap<String, Set<String>>(0)
    // Writes to these three tables notify observers; there are no FTS shadow tables or views to
    // map.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "device_id", "install_id", "session_token")
  }

  public override fun clearAllTables() {
    // Throws on the main thread, since the deletes, checkpoint and VACUUM all block.
    super.assertNotMainThread()
    val _db: androidx.sqlite.db.SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `device_id`")
      _db.execSQL("DELETE FROM `install_id`")
      _db.execSQL("DELETE FROM `session_token`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // After the transaction ends, a full WAL checkpoint moves the committed deletes into the
      // main file. VACUUM cannot run inside a transaction, so when clearAllTables is called within
      // an outer transaction the rows are still deleted but the file is not compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO to the type converters it needs; all three need none.
   */
  public override fun getRequiredTypeConverters(): MutableMap<Class<*>, MutableList<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, MutableList<Class<*>>> = java.util.HashMap<Class<*>, MutableList<Class<*>>>()
    val _noConverters: MutableList<Class<*>> = Collections.emptyList()
    _typeConvertersMap.put(SessionTokenDao::class.java, _noConverters)
    _typeConvertersMap.put(DeviceIdDao::class.java, _noConverters)
    _typeConvertersMap.put(InstallIdDao::class.java, _noConverters)
    return _typeConvertersMap
  }

  /**
   * Returns an empty set because the schema declares no auto-migration specs.
   */
  public override fun getRequiredAutoMigrationSpecs(): MutableSet<Class<out androidx.room.migration.AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out androidx.room.migration.AutoMigrationSpec>> = java.util.HashSet<Class<out androidx.room.migration.AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so Room has no automatic migrations to apply when the version changes.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec>):
      MutableList<androidx.room.migration.Migration> {
    val _autoMigrations: java.util.ArrayList<androidx.room.migration.Migration> = java.util.ArrayList<androidx.room.migration.Migration>()
    return _autoMigrations
  }

  /**
   * Each call returns the same cached instance, built on first use.
   */
  public override fun sessionTokenDao(): SessionTokenDao = cachedSessionTokenDao

  public override fun deviceIdDao(): DeviceIdDao = cachedDeviceIdDao

  public override fun installIdDao(): InstallIdDao = cachedInstallIdDao
}
