/*
 * Room data access for the crashPollingConfiguration table, whose rows hold a state string, an
 * interval and a maximum time in milliseconds. Writes use two statements prepared in the
 * constructor, an insert-or-replace adapter and a delete-all statement, and each runs inside a
 * database transaction on Room's coroutine executor. Reads come from observeConfigurations, a Flow
 * that re-runs its query whenever the table changes. replaceAll hands its work to a suspend
 * adapter that runs under withTransaction.
 */
package com.talvario.mobilesdk.crash.internal;

import android.database.Cursor;

import com.talvario.mobilesdk.core.internal.SuspendCallAdapter;
import com.talvario.mobilesdk.crash.internal.database.model.CrashPollingConfigurationEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class CrashPollingConfigurationDaoImpl implements CrashPollingConfigurationDao {

    private final androidx.room.RoomDatabase database;

    /**
     * Maps one entity to one row. Because the statement is INSERT OR REPLACE, a row that clashes
     * with an existing key or unique constraint replaces the old row instead of failing.
     */
    private final androidx.room.EntityInsertionAdapter insertionAdapter;

    /**
     * Shared statement: acquire hands out one cached compiled statement, and release returns it so
     * the next delete can reuse it instead of compiling a new one.
     */
    private final androidx.room.SharedSQLiteStatement deleteAdapter;

    /**
     * Creates an instance of the DAO class.
     */
    public CrashPollingConfigurationDaoImpl(final androidx.room.RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<CrashPollingConfigurationEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `crashPollingConfiguration` (`state`,`intervalInMillis`,`maxTimeInMillis`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
                    final CrashPollingConfigurationEntity entity) {
                // Indexes are 1-based and follow the column order in the query. For example, an
                // entity with state S, interval 5000 and max time 60000 binds S, 5000 and 60000 to
                // the three placeholders in turn.
                statement.bindString(1, entity.getState());
                statement.bindLong(2, entity.getIntervalInMillis());
                statement.bindLong(3, entity.getMaxTimeInMillis());
            }
        };
        this.deleteAdapter = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM crashPollingConfiguration";
                return _query;
            }
        };
    }

    // Entry point for the transaction block, which runs the interface's default insertAll.
    public static Object insertAllDefault(CrashPollingConfigurationDaoImpl dao, List list, Continuation continuation) {
        return dao.runDefaultInsertAll(list, continuation);
    }

    /**
     * Calls the interface's DefaultImpls replaceAll with this DAO, so the default body runs
     * instead of this class's replaceAll override, which would start another withTransaction.
     */
    private Object runDefaultInsertAll(List list, Continuation continuation) {
        return CrashPollingConfigurationDao.DefaultImpls.replaceAll(this, list, continuation);
    }

    @Override
    public Object replaceAll(final List<CrashPollingConfigurationEntity> metrics,
            final Continuation<? super kotlin.Unit> $completion) {
        // Returns Room's suspend result for the caller's continuation. The adapter built from this
        // DAO and the list runs inside one transaction, so everything it writes commits or rolls
        // back together.
        return androidx.room.RoomDatabaseKt.withTransaction(database, new SuspendCallAdapter(4, this, metrics), $completion);
    }

    @Override
    public Object insertAll(final List<CrashPollingConfigurationEntity> metrics,
            final Continuation<? super kotlin.Unit> $completion) {
        // The true flag marks the work as transactional, so Room runs it on its transaction
        // executor rather than the query executor.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                // The explicit transaction makes the whole list one write. If any row fails,
                // endTransaction runs without setTransactionSuccessful and every row from this
                // call is rolled back. An empty list commits with no change.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(metrics);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(final Continuation<? super kotlin.Unit> $completion) {
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                // Clears every row, whatever its state.
                final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteAdapter.acquire();
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // The release sits in the outer finally, so the statement goes back to the
                    // adapter even when beginTransaction or the delete throws.
                    deleteAdapter.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public kotlinx.coroutines.flow.Flow observeConfigurations(final String state) {
        // The state is bound once, when the Flow is built, so the filter stays fixed for the
        // Flow's whole life. Collecting the Flow again re-runs the same statement.
        final String _sql = "SELECT * FROM crashPollingConfiguration WHERE state=?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, state);
        // Room re-runs call whenever a write invalidates the named table, and emits the new first
        // match. The false flag means the query runs outside a transaction.
        return androidx.room.CoroutinesRoom.createFlow(database, false, new String[]{"crashPollingConfiguration"}, new Callable<CrashPollingConfigurationEntity>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public CrashPollingConfigurationEntity call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
                try {
                    // Column indexes are looked up by name, so SELECT * works whatever the table's
                    // column order. A missing column throws IllegalArgumentException.
                    final int _cursorIndexOfState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfIntervalInMillis = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "intervalInMillis");
                    final int _cursorIndexOfMaxTimeInMillis = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "maxTimeInMillis");
                    final CrashPollingConfigurationEntity _result;
                    // Only the first matching row is read. With no match the Flow emits null, so
                    // collectors must handle a missing configuration.
                    if (_cursor.moveToFirst()) {
                        final String _tmpState = _cursor.getString(_cursorIndexOfState);
                        final long _tmpIntervalInMillis = _cursor.getLong(_cursorIndexOfIntervalInMillis);
                        final long _tmpMaxTimeInMillis = _cursor.getLong(_cursorIndexOfMaxTimeInMillis);
                        _result = new CrashPollingConfigurationEntity(_tmpState, _tmpIntervalInMillis, _tmpMaxTimeInMillis);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a column read throws.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * No type converters are needed, because every column is read as a string or a long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
