/*
 * Room DAO implementation for the roadside_service_requests table, offering batch upsert,
 * delete-all, a transactional replace-all and a Flow of all rows. Writes go through a prepared
 * INSERT OR REPLACE adapter and a shared DELETE statement, both built once in the constructor
 * against the given database. Types are written as their label and read back through a
 * CrashTriageCodeMapper. Each suspending write runs through Room's coroutine helpers inside its
 * own transaction, while observeAll re-queries whenever the table changes.
 */
package com.talvario.mobilesdk.crash.internal;

import android.database.Cursor;

import com.talvario.mobilesdk.core.internal.SuspendCallAdapter;
import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceRequestEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class RoadsideServiceRequestDaoImpl implements RoadsideServiceRequestDao {
    private final androidx.room.RoomDatabase database;

    private final androidx.room.EntityInsertionAdapter insertionAdapter;

    /**
     * Shared statement that removes every row; each acquire must be paired with a release.
     */
    private final androidx.room.SharedSQLiteStatement deleteAdapter;


    /**
     * Maps the stored type string back to RoadsideServiceDataType on reads; writes use getLabel
     * instead.
     */
    private final CrashTriageCodeMapper typeConverter = new CrashTriageCodeMapper();


    public RoadsideServiceRequestDaoImpl(final androidx.room.RoomDatabase database) {

        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
                bind(statement, (RoadsideServiceRequestEntity) value);
            }

            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes with an existing unique key replaces the old
                // row instead of aborting the batch.
                return "INSERT OR REPLACE INTO `roadside_service_requests` (`id`,`type`,`crashId`,`extras`) VALUES (?,?,?,?)";
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, RoadsideServiceRequestEntity value) {
                // Positions 1 to 4 follow the column list in the query. id and extras are bound
                // with bindString, which rejects null, so both must be non-null.
                statement.bindString(1, value.getId());
                RoadsideServiceDataType type = value.getType();
                String _tmp;
                // A null type becomes SQL NULL; otherwise its label is stored, so TOW stores
                // "TOW".
                if (type != null) {
                    _tmp = type.getLabel();
                } else {
                    _tmp = null;
                }
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }

                // crashId is optional and is stored as NULL when absent.
                if (value.getCrashId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getCrashId());
                }

                statement.bindString(4, value.getExtras());
            }
        };
        this.deleteAdapter = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM roadside_service_requests";
            }
        };
    }

    /**
     * Static entry point that forwards to insertDefault, which reaches the interface's default
     * replaceAll body rather than the override below.
     */
    public static Object insertDelegate(RoadsideServiceRequestDaoImpl dao, List list, Continuation continuation) {
        return dao.insertDefault(list, continuation);
    }

    /**
     * Empty because the mapper is created here with new, so Room supplies no converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Runs the interface's default replace-all body.
    private Object insertDefault(List list, Continuation continuation) {
        return RoadsideServiceRequestDao.DefaultImpls.replaceAll(this, list, continuation);
    }

    @Override
    public Object replaceAll(final List<RoadsideServiceRequestEntity> entities, final Continuation<? super kotlin.Unit> p1) {
        // withTransaction runs the SuspendCallAdapter block, built from this DAO and the list, in
        // one transaction, so every DAO call it makes commits or rolls back together.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, new SuspendCallAdapter(3, this, entities), p1);
    }

    @Override
    public Object insertAll(final List<RoadsideServiceRequestEntity> entities, final Continuation<? super kotlin.Unit> p1) {
        // true asks Room to use its transaction executor; the explicit begin and end below still
        // wrap the whole batch.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                RoadsideServiceRequestDaoImpl.this.database.beginTransaction();

                try {
                    // All entities share one transaction. If binding or inserting any of them
                    // throws, endTransaction runs without setTransactionSuccessful and the whole
                    // batch rolls back. An empty list commits with no change.
                    RoadsideServiceRequestDaoImpl.this.insertionAdapter.insert(entities);
                    RoadsideServiceRequestDaoImpl.this.database.setTransactionSuccessful();
                } finally {
                    RoadsideServiceRequestDaoImpl.this.database.endTransaction();
                }

                return kotlin.Unit.INSTANCE;
            }
        }, p1);
    }

    @Override
    public Object deleteAll(final Continuation<? super kotlin.Unit> p1) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                // The statement is acquired before the transaction and released in the outer
                // finally, so it goes back to the shared adapter even when the delete fails.
                androidx.sqlite.db.SupportSQLiteStatement _stmt = RoadsideServiceRequestDaoImpl.this.deleteAdapter.acquire();
                kotlin.Unit _result;
                try {
                    RoadsideServiceRequestDaoImpl.this.database.beginTransaction();
                    try {
                        // Deletes every row; the returned count is ignored.
                        _stmt.executeUpdateDelete();
                        RoadsideServiceRequestDaoImpl.this.database.setTransactionSuccessful();
                        _result = kotlin.Unit.INSTANCE;
                    } finally {
                        RoadsideServiceRequestDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    RoadsideServiceRequestDaoImpl.this.deleteAdapter.release(_stmt);
                }
                return _result;
            }
        }, p1);
    }

    @Override
    public kotlinx.coroutines.flow.Flow observeAll() {
        // No bind arguments; because of SELECT *, columns are found by name below rather than by
        // position.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM roadside_service_requests", 0);

        // false means this read runs outside a transaction; Room re-runs it and emits a fresh list
        // whenever roadside_service_requests changes.
        return androidx.room.CoroutinesRoom.createFlow(this.database, false, new String[]{"roadside_service_requests"}, new Callable<List<RoadsideServiceRequestEntity>>() {
            @Override
            public List<RoadsideServiceRequestEntity> call() {
                Cursor _cursor = androidx.room.util.DBUtil.query(RoadsideServiceRequestDaoImpl.this.database, _statement, false, null);

                List _result;
                try {
                    // Each lookup throws if the result lacks that column, so a schema without one
                    // fails the emission before any row is read.
                    int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfCrashId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "crashId");
                    int _cursorIndexOfExtras = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "extras");

                    _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        String _tmpType;
                        // A NULL type reaches the mapper as null; if the mapper returns null for
                        // it or for any code, the exception below ends the emission.
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        RoadsideServiceDataType _tmpValue;
                        _tmpValue = RoadsideServiceRequestDaoImpl.this.typeConverter.fromCode(_tmpType);
                        boolean _isNullValue = false;
                        if (_tmpValue == null) {
                            _isNullValue = true;
                        }

                        // One bad type stops the whole list; rows are not skipped.
                        if (_isNullValue) {
                            throw new IllegalStateException("Expected NON-NULL 'com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceTypeDataModel', but it was NULL.");
                        } else {
                            String _tmpCrashId;
                            // crashId may be NULL, matching the write side; id and extras are read
                            // without a null check.
                            if (_cursor.isNull(_cursorIndexOfCrashId)) {
                                _tmpCrashId = null;
                            } else {
                                _tmpCrashId = _cursor.getString(_cursorIndexOfCrashId);
                            }

                            String _tmpExtras;
                            _tmpExtras = _cursor.getString(_cursorIndexOfExtras);

                            RoadsideServiceRequestEntity _item = new RoadsideServiceRequestEntity(_tmpId, _tmpValue, _tmpCrashId, _tmpExtras);
                            _result.add(_item);
                        }
                    }
                } finally {
                    _cursor.close();
                }

                return _result;
            }

            @Override
            protected void finalize() {
                // _statement.release() runs only when this callable is garbage-collected, so the
                // statement lives as long as the flow holds the callable.
                _statement.release();
            }
        });
    }

}
