/*
 * Room-backed storage for crash settings in the crashSettings table, whose rows hold an id and two
 * nullable flags, one for the account and one for the device. Suspending writes go through
 * CoroutinesRoom.execute and each runs inside its own database transaction, reusing prepared
 * statements that are acquired and released around the work. Reads come either as a Flow that
 * re-queries whenever the table changes or as a blocking getSettings call, and both decode only
 * the first row. The two update methods instead wrap a CrashStateInvoker in withTransaction, and
 * static accessors expose the interface's default update bodies to other classes.
 */
package com.talvario.mobilesdk.crash.internal;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.talvario.mobilesdk.crash.internal.database.model.CrashSettingsEntity;

import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CrashSettingsDaoImpl implements CrashSettingsDao {
    /**
     * Shared by every statement and query below; all writes and the Flow are scheduled against it.
     */
    private final RoomDatabase database;

    /**
     * Inserts with OR REPLACE, so a row whose id already exists is overwritten rather than
     * rejected.
     */
    private final EntityInsertionAdapter insertAdapter;

    /**
     * SharedSQLiteStatement objects compile their SQL once and hand the statement out through
     * acquire; each caller must release it afterwards so it can be reused.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement updateDeviceStatement;

    private final SharedSQLiteStatement updateAccountStatement;

    public CrashSettingsDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<CrashSettingsEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `crashSettings` (`id`,`isEnabledForAccount`,`isEnabledForDevice`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CrashSettingsEntity entity) {
                statement.bindLong(1, entity.getId());

                // Nullable Boolean becomes SQL: null binds NULL, true binds 1, false binds 0;
                // column 3 below follows the same rule.
                Integer _tmp;
                if (entity.isEnabledForAccount() == null) {
                    _tmp = null;
                } else {
                    _tmp = entity.isEnabledForAccount() ? 1 : 0;
                }

                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }

                Integer _tmp_1;
                if (entity.isEnabledForDevice() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = entity.isEnabledForDevice() ? 1 : 0;
                }

                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp_1);
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM crashSettings";
            }
        };
        this.updateDeviceStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row in crashSettings gets the new flag; on an empty
                // table nothing is written and no row is created.
                return "UPDATE crashSettings SET  isEnabledForDevice=?";
            }
        };
        this.updateAccountStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Same whole-table update as the device statement, applied to the account column.
                return "UPDATE crashSettings SET  isEnabledForAccount=?";
            }
        };
    }

    // Entry points for SettingsTransactionBlock into the interface's default implementations.
    public static Object accessSuperUpdateOtherSettingInTransaction(CrashSettingsDaoImpl dao,
            boolean enabled, Continuation continuation) {
        return dao.superUpdateOtherSettingInTransaction(enabled, continuation);
    }

    public static Object accessSuperUpdateSettingInTransaction(CrashSettingsDaoImpl dao,
            boolean enabled, Continuation continuation) {
        return dao.superUpdateSettingInTransaction(enabled, continuation);
    }

    private Object superUpdateOtherSettingInTransaction(boolean enabled, Continuation continuation) {
        // Goes to the interface's DefaultImpls body, not to this class's override, which wraps the
        // call in withTransaction.
        return CrashSettingsDao.DefaultImpls.updateEnabledForAccount(this, enabled, continuation);
    }

    /**
     * Device counterpart of the method above, likewise bypassing this class's transaction wrapper.
     */
    private Object superUpdateSettingInTransaction(boolean enabled, Continuation continuation) {
        return CrashSettingsDao.DefaultImpls.updateEnabledForDevice(this, enabled, continuation);
    }

    /**
     * Returns an empty list, so no extra classes are reported for this DAO.
     */
    public static List<Class<?>> getCallbackClasses() {
        return Collections.emptyList();
    }

    /**
     * Only deletes every row in crashSettings; it inserts nothing, so afterwards get() emits null
     * and getSettings returns null until insertSettings writes a row.
     */
    @Override
    public Object initializeDefaults(final Continuation<? super Unit> continuation) {
        // Passing true has Room run the callable as a transactional write on its transaction
        // dispatcher; the callable still begins and ends its own transaction around the delete.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Acquired before the transaction and released in the outer finally, so the
                // statement returns to deleteAllStatement even when the delete or the commit
                // throws.
                SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        // Without this mark endTransaction rolls the delete back; it is reached
                        // only when executeUpdateDelete did not throw.
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteAllStatement.release(_stmt);
                }
            }
        } , continuation);
    }

    /**
     * Writes one entity; bind maps its nullable flags to NULL, 1 or 0, and an existing row with
     * the same id is replaced.
     */
    @Override
    public Object insertSettings(final CrashSettingsEntity settings,
            Continuation<? super Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    insertAdapter.insert(settings);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        } , continuation);
    }

    /**
     * Sets isEnabledForDevice on every existing row in one transaction; if the table is empty it
     * changes nothing, so insertSettings must run first for the flag to persist.
     */
    @Override
    public Object setEnabledForDevice(final boolean isEnabled,
            Continuation<? super Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = updateDeviceStatement.acquire();
                // true binds 1 and false binds 0, matching how insertSettings encodes the flag and
                // how reads decode any non-zero value as true.
                _stmt.bindLong(1, isEnabled ? 1L : 0L);
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    updateDeviceStatement.release(_stmt);
                }
            }
        } , continuation);
    }

    /**
     * Account-column twin of setEnabledForDevice, with the same whole-table update and the same
     * acquire, bind, transaction, release order.
     */
    @Override
    public Object setEnabledForAccount(final boolean isEnabled,
            Continuation<? super Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = updateAccountStatement.acquire();
                _stmt.bindLong(1, isEnabled ? 1L : 0L);
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    updateAccountStatement.release(_stmt);
                }
            }
        } , continuation);
    }

    /**
     * Runs a CrashStateInvoker for this DAO inside Room's suspending withTransaction; it and
     * updateEnabledForDevice differ only in the last argument, 1 here and 0 there.
     */
    @Override
    public Object updateEnabledForAccount(boolean enabled,
            Continuation<? super Unit> continuation) {
        return androidx.room.RoomDatabaseKt.withTransaction(database, new CrashStateInvoker(this, enabled, 1), continuation);
    }

    @Override
    public Object updateEnabledForDevice(boolean enabled,
            Continuation<? super Unit> continuation) {
        return androidx.room.RoomDatabaseKt.withTransaction(database, new CrashStateInvoker(this, enabled, 0), continuation);
    }

    /**
     * Returns a Flow that runs the query when collected and again whenever Room sees crashSettings
     * change, emitting the first row or null for an empty table.
     */
    @Override
    public Flow get() {
        // Created once per Flow and reused on every re-query, so it is released in finalize rather
        // than after each call.
        final RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM crashSettings", 0);
        // false means reads are not wrapped in a transaction; the table array names what Room's
        // invalidation tracker watches to trigger re-queries.
        return androidx.room.CoroutinesRoom.createFlow(this.database, false, new String[]{"crashSettings"},
                new Callable<CrashSettingsEntity>() {
                    @Override
                    public CrashSettingsEntity call() {
                        final Cursor _cursor = DBUtil.query(database, roomQuery, false, null);
                        try {
                            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            final int _cursorIndexOfIsEnabledForAccount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "isEnabledForAccount");
                            final int _cursorIndexOfIsEnabledForDevice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "isEnabledForDevice");
                            final CrashSettingsEntity _result;
                            // Only the first row is read; any further rows are ignored.
                            if (_cursor.moveToFirst()) {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final Boolean _tmpIsEnabledForAccount;
                                final Integer _tmp;
                                if (_cursor.isNull(_cursorIndexOfIsEnabledForAccount)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getInt(_cursorIndexOfIsEnabledForAccount);
                                }
                                // SQL NULL stays null, and any non-zero integer decodes to true,
                                // so a stored 1 gives true and 0 gives false.
                                _tmpIsEnabledForAccount = _tmp == null ? null : _tmp != 0;
                                final Boolean _tmpIsEnabledForDevice;
                                final Integer _tmp_1;
                                if (_cursor.isNull(_cursorIndexOfIsEnabledForDevice)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsEnabledForDevice);
                                }
                                _tmpIsEnabledForDevice = _tmp_1 == null ? null : _tmp_1 != 0;
                                _result = new CrashSettingsEntity(_tmpId, _tmpIsEnabledForAccount,
                                        _tmpIsEnabledForDevice);
                            } else {
                                _result = null;
                            }
                            return _result;
                        } finally {
                            // Closes the cursor on every pass, including when a column lookup
                            // throws.
                            _cursor.close();
                        }
                    }

                    // Releases the pooled query only when the callable is garbage-collected, since
                    // each Flow emission reruns call with the same roomQuery.
                    @Override
                    public final void finalize() {
                        roomQuery.release();
                    }
                });
    }

    /**
     * Blocking read of the same first row as get(), for callers that are not suspending; it
     * returns null when the table is empty.
     */
    @Override
    public CrashSettingsEntity getSettings() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM crashSettings", 0);
        // Room's guard against this blocking read running inside a suspending transaction on the
        // wrong thread.
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIsEnabledForAccount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabledForAccount");
            final int _cursorIndexOfIsEnabledForDevice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabledForDevice");
            final CrashSettingsEntity _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Boolean _tmpIsEnabledForAccount;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsEnabledForAccount)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsEnabledForAccount);
                }
                _tmpIsEnabledForAccount = _tmp == null ? null : _tmp != 0;
                final Boolean _tmpIsEnabledForDevice;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsEnabledForDevice)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsEnabledForDevice);
                }
                _tmpIsEnabledForDevice = _tmp_1 == null ? null : _tmp_1 != 0;
                _result = new CrashSettingsEntity(_tmpId, _tmpIsEnabledForAccount,
                        _tmpIsEnabledForDevice);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Returns the statement to Room's query pool after the cursor closes, on success or
            // failure.
            _statement.release();
        }
    }
}
