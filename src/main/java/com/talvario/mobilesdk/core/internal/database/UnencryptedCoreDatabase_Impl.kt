/*
 * Builds and opens the Room database holding the install_id and session_token tables at schema
 * version 1. createOpenHelper gives RoomOpenHelper a delegate that creates, drops, opens and
 * validates those two tables. It then lets the configured factory build the SQLite helper. onOpen
 * stores the opened database and starts the invalidation tracker, which watches the same two
 * tables. Both DAOs are built lazily against this instance, and clearAllTables empties both tables
 * in one transaction.
 */
package com.talvario.mobilesdk.core.internal.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import com.talvario.mobilesdk.core.internal.InstallIdDao
import com.talvario.mobilesdk.core.internal.InstallIdDaoImpl
import com.talvario.mobilesdk.core.internal.SessionTokenDao
import com.talvario.mobilesdk.core.internal.SessionTokenDaoImpl
import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity
import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity
import androidx.sqlite.db.SupportSQLiteOpenHelper
/**
 * The table list in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker
 * and clearAllTables must stay in step with the entity classes, or validation on open fails.
 */
internal class UnencryptedCoreDatabase_Impl : UnencryptedCoreDatabase() {

  /**
   * Built on the first call to installIdDao() and then reused, so each database instance hands out
   * a single DAO object; sessionTokenDao below works the same way.
   */
  private val  installIdDao by lazy {
    InstallIdDaoImpl(this@UnencryptedCoreDatabase_Impl)
  }

  private val  sessionTokenDao by lazy {
    SessionTokenDaoImpl(this@UnencryptedCoreDatabase_Impl)
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate is given version 1, and RoomOpenHelper checks the identity stored in
    // room_master_table against the strings passed after the delegate when the database opens.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      override fun createAllTables(db: androidx.sqlite.db.SupportSQLiteDatabase) {
        // SQLite assigns id on insert, so an entity built with the default id of 0 gets a fresh
        // key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `${InstallIdEntity.TABLE_NAME}` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `installId` TEXT NOT NULL)")
        // Here id is a plain primary key without AUTOINCREMENT, and refreshToken is the only
        // column that may hold NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `${SessionTokenEntity.TABLE_NAME}` (`id` INTEGER NOT NULL, `sessionId` TEXT NOT NULL, `refreshToken` TEXT, `userId` TEXT NOT NULL, `shortUserId` INTEGER NOT NULL, `extraFields` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the schema identity, the same string first passed to RoomOpenHelper below, so
        // later opens can tell whether the schema changed.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '275bf7a08d0938c7228f56c23fea5616')")
      }

      // Runs for a destructive migration: both tables and all their rows are dropped, then every
      // registered callback is notified.
      override fun dropAllTables(db: androidx.sqlite.db.SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `${InstallIdEntity.TABLE_NAME}`")
        db.execSQL("DROP TABLE IF EXISTS `${SessionTokenEntity.TABLE_NAME}`")
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // mDatabase is set and the tracker initialised before callbacks run, so a callback that
      // queries or observes tables gets a ready database.
      override fun onOpen(db: androidx.sqlite.db.SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Lets the library remove any FTS sync triggers before a migration alters tables.
      override fun onPreMigrate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
        androidx.room.util.dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
      }

      // Checks install_id first, then session_token, and returns on the first mismatch with an
      // Expected/Found message. The result is valid only when both match; for example, if
      // session_token lacked extraFields, install_id passes and the second check fails.
      override fun onValidateSchema(db: androidx.sqlite.db.SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsInstallId: HashMap<String, androidx.room.util.TableInfo.Column> = HashMap<String, androidx.room.util.TableInfo.Column>(2)
        // The true flag means NOT NULL and 1 marks the first primary-key column, matching the
        // CREATE statements above.
        _columnsInstallId.put("id", androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsInstallId.put("installId", androidx.room.util.TableInfo.Column("installId", "TEXT", true, 0, null, 1))
        val _foreignKeysInstallId: HashSet<androidx.room.util.TableInfo.ForeignKey> = HashSet<androidx.room.util.TableInfo.ForeignKey>(0)
        val _indicesInstallId: HashSet<androidx.room.util.TableInfo.Index> = HashSet<androidx.room.util.TableInfo.Index>(0)
        val _infoInstallId: androidx.room.util.TableInfo = androidx.room.util.TableInfo(InstallIdEntity.TABLE_NAME, _columnsInstallId, _foreignKeysInstallId, _indicesInstallId)
        val _existingInstallId: androidx.room.util.TableInfo = androidx.room.util.TableInfo.read(db, InstallIdEntity.TABLE_NAME)
        if (!_infoInstallId.equals(_existingInstallId)) {
          return RoomOpenHelper.ValidationResult(false, "${InstallIdEntity.TABLE_NAME}(com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity).\n"
              + " Expected:\n" + _infoInstallId + "\n"
              + " Found:\n" + _existingInstallId)
        }
        val _columnsSessionToken: HashMap<String, androidx.room.util.TableInfo.Column> = HashMap<String, androidx.room.util.TableInfo.Column>(6)
        _columnsSessionToken.put("id", androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsSessionToken.put("sessionId", androidx.room.util.TableInfo.Column("sessionId", "TEXT", true, 0, null, 1))
        // Passes false because refreshToken is the one column created without NOT NULL.
        _columnsSessionToken.put("refreshToken", androidx.room.util.TableInfo.Column("refreshToken", "TEXT", false, 0, null, 1))
        _columnsSessionToken.put("userId", androidx.room.util.TableInfo.Column("userId", "TEXT", true, 0, null, 1))
        _columnsSessionToken.put("shortUserId", androidx.room.util.TableInfo.Column("shortUserId", "INTEGER", true, 0, null, 1))
        _columnsSessionToken.put("extraFields", androidx.room.util.TableInfo.Column("extraFields", "TEXT", true, 0, null, 1))
        val _foreignKeysSessionToken: HashSet<androidx.room.util.TableInfo.ForeignKey> = HashSet<androidx.room.util.TableInfo.ForeignKey>(0)
        val _indicesSessionToken: HashSet<androidx.room.util.TableInfo.Index> = HashSet<androidx.room.util.TableInfo.Index>(0)
        val _infoSessionToken: androidx.room.util.TableInfo = androidx.room.util.TableInfo(SessionTokenEntity.TABLE_NAME, _columnsSessionToken, _foreignKeysSessionToken, _indicesSessionToken)
        val _existingSessionToken: androidx.room.util.TableInfo = androidx.room.util.TableInfo.read(db, SessionTokenEntity.TABLE_NAME)
        if (!_infoSessionToken.equals(_existingSessionToken)) {
          return RoomOpenHelper.ValidationResult(false, "${SessionTokenEntity.TABLE_NAME}(com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity).\n"
              + " Expected:\n" + _infoSessionToken + "\n"
              + " Found:\n" + _existingSessionToken)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "275bf7a08d0938c7228f56c23fea5616", "5501d5cd4f383fde1172e14c708719fb")
    // The two false flags keep the file out of the no-backup directory and disallow data loss
    // during corruption recovery.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    // The actual SQLite implementation comes from whatever factory the configuration carries.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * No shadow tables or views are mapped, so only the two named tables report changes to
   * observers.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, MutableSet<String>>(0), InstallIdEntity.TABLE_NAME, SessionTokenEntity.TABLE_NAME)

  /**
   * Must run off the main thread; assertNotMainThread fails otherwise.
   */
  public override fun clearAllTables() {
    assertNotMainThread()
    val _db: androidx.sqlite.db.SupportSQLiteDatabase = openHelper.writableDatabase
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      beginTransaction()
      _db.execSQL("DELETE FROM `${InstallIdEntity.TABLE_NAME}`")
      _db.execSQL("DELETE FROM `${SessionTokenEntity.TABLE_NAME}`")
      setTransactionSuccessful()
    } finally {
      endTransaction()
      // After the transaction ends, a full WAL checkpoint is forced. VACUUM runs only when no
      // outer transaction is still open, because SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Both DAOs map to empty lists, so no type converters are required for either.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(InstallIdDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(SessionTokenDao::class.java, emptyList<Class<*>>())
    return _typeConvertersMap
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out androidx.room.migration.AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out androidx.room.migration.AutoMigrationSpec>> = HashSet<Class<out androidx.room.migration.AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * The result is always an empty list, and the specs map passed in is not read.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec>): List<androidx.room.migration.Migration> {
    val _autoMigrations: MutableList<androidx.room.migration.Migration> = ArrayList()
    return _autoMigrations
  }

  /**
   * Returns the lazily built instance, so repeated calls give the same object.
   */
  override fun installIdDao(): InstallIdDao = installIdDao

  override fun sessionTokenDao(): SessionTokenDao = sessionTokenDao
}
