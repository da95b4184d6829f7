/*
 * Persists RoadsideServiceEntity rows in roadside_available_services through Room and exposes them
 * as a Flow that re-queries whenever that table changes. insertAll and deleteAll each run in their
 * own transaction. replaceAllAvailableService runs the interface's default body inside one outer
 * withTransaction, reaching that body through the static entry point. Service names are written as
 * RoadsideServiceDataType labels and turned back into types by CrashTriageCodeMapper on read, so
 * the two must agree for stored rows to load.
 */
package com.talvario.mobilesdk.crash.internal;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvario.mobilesdk.core.internal.SuspendCallAdapter;
import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

public final class RoadsideServiceDaoImpl implements RoadsideDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<RoadsideServiceEntity> __insertionAdapterOfRoadsideServiceEntity;
    /**
     * Used only on reads, to turn stored name text back into a RoadsideServiceDataType. Writes
     * store getLabel() directly, so fromCode must accept every label that bind can write.
     */
    private final CrashTriageCodeMapper __typeConverter = new CrashTriageCodeMapper();
    /**
     * One compiled DELETE reused across calls. Each acquire must be paired with a release so the
     * statement can be handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public RoadsideServiceDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRoadsideServiceEntity = new EntityInsertionAdapter<RoadsideServiceEntity>(__db) {
            @Override
            public final String createQuery() {
                // nullif turns an id of 0 into SQL NULL and binds any other id as given, for
                // example 0 becomes NULL and 7 stays 7. OR REPLACE then overwrites an existing row
                // that clashes on a unique column instead of failing.
                return "INSERT OR REPLACE INTO `roadside_available_services` (`id`,`name`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, RoadsideServiceEntity entity) {
                statement.bindLong(1, entity.getId());
                // A null type, or a type whose label is null, is stored as SQL NULL in the name
                // column.
                RoadsideServiceDataType name = entity.getName();
                String tmp;
                if (name != null) {
                    tmp = name.getLabel();
                } else {
                    tmp = null;
                }
                if (tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, tmp);
                }

            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public final String createQuery() {
                return "DELETE FROM roadside_available_services";
            }
        };
    }

    // Entry point for the transaction callback, which runs the interface's default insertAll.
    public static Object insertAllDefaults(RoadsideServiceDaoImpl dao, List list, Continuation continuation) {
        return dao.insertAllWithDefaults(list, continuation);
    }

    /**
     * Passes this DAO into the interface's default replaceAllAvailableService body, so that body's
     * calls land on this instance's own methods.
     */
    private Object insertAllWithDefaults(List list, Continuation continuation) {
        return RoadsideDao.DefaultImpls.replaceAllAvailableService(this, list, continuation);
    }

    /**
     * Runs the replace inside one Room transaction through withTransaction. Any transaction this
     * DAO opens during that body nests inside it, so a failure at any step rolls back the whole
     * replace rather than leaving the table half-changed.
     */
    @Override
    public final Object replaceAllAvailableService(List<RoadsideServiceEntity> entities, Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.RoomDatabaseKt.withTransaction(this.__db, new SuspendCallAdapter(5, this, entities), continuation);
    }

    @Override
    public final Object insertAll(final List<RoadsideServiceEntity> entities, Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new Callable<kotlin.Unit>() {
            @Override
            public final kotlin.Unit call() {
                RoadsideServiceDaoImpl.this.__db.beginTransaction();

                kotlin.Unit result;
                try {
                    // If insert throws, endTransaction runs without setTransactionSuccessful, so
                    // every row from this call is rolled back and the exception propagates. An
                    // empty list inserts nothing and simply commits.
                    RoadsideServiceDaoImpl.this.__insertionAdapterOfRoadsideServiceEntity.insert(entities);
                    RoadsideServiceDaoImpl.this.__db.setTransactionSuccessful();
                    result = kotlin.Unit.INSTANCE;
                } finally {
                    RoadsideServiceDaoImpl.this.__db.endTransaction();
                }

                return result;
            }
        }, continuation);
    }

    @Override
    public final Object deleteAll(Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new Callable<kotlin.Unit>() {
            @Override
            public final kotlin.Unit call() {
                SupportSQLiteStatement _stmt = RoadsideServiceDaoImpl.this.__preparedStmtOfDeleteAll.acquire();

                kotlin.Unit result;
                try {
                    RoadsideServiceDaoImpl.this.__db.beginTransaction();

                    try {
                        _stmt.executeUpdateDelete();
                        RoadsideServiceDaoImpl.this.__db.setTransactionSuccessful();
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        RoadsideServiceDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    // Released in the outer finally so the shared statement goes back for reuse
                    // even when the delete or the transaction throws.
                    RoadsideServiceDaoImpl.this.__preparedStmtOfDeleteAll.release(_stmt);
                }

                return result;
            }
        }, continuation);
    }

    @Override
    public final Flow getAvailableServices() {
        // GROUP BY name collapses rows that share a name into one, so each service type is emitted
        // at most once. The id of a collapsed row comes from one of its group's rows, with no
        // order promised.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM roadside_available_services GROUP BY name", 0);
        // createFlow reruns the callable whenever roadside_available_services changes, and every
        // rerun reuses the same acquired statement.
        return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[]{"roadside_available_services"}, new Callable<List<RoadsideServiceEntity>>() {
            @Override
            public final List<RoadsideServiceEntity> call() {
                Cursor _cursor = androidx.room.util.DBUtil.query(RoadsideServiceDaoImpl.this.__db, _statement, false, null);

                List<RoadsideServiceEntity> result;
                try {
                    int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    ArrayList<RoadsideServiceEntity> _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        long _item;
                        _item = _cursor.getLong(_cursorIndexOfId);
                        String _tmp;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfName);
                        }

                        RoadsideServiceDataType _tmpName = RoadsideServiceDaoImpl.this.__typeConverter.fromCode(_tmp);
                        // A row whose name text the converter maps to null aborts the whole
                        // emission with this exception; no row is skipped.
                        if (_tmpName == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceTypeDataModel', but it was NULL.");
                        }

                        RoadsideServiceEntity entity = new RoadsideServiceEntity(_item, _tmpName);
                        _result.add(entity);
                    }

                    result = _result;
                } finally {
                    _cursor.close();
                }

                return result;
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * No extra converter classes are needed, because CrashTriageCodeMapper is created directly in
     * this class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
