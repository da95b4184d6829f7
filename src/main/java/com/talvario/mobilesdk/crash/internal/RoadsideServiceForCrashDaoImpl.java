/*
 * Room DAO for roadside_available_services_for_crash, whose rows tie a RoadsideServiceDataType to
 * a crash id. insertAll and deleteAll each run in their own transaction, and replaceAll runs the
 * interface's default replaceAll body inside one outer withTransaction. getServicesForCrash
 * returns a Flow filtered to one crash that reruns on every change to the table. Type names are
 * stored as labels and rebuilt by CrashTriageCodeMapper on read.
 */
package com.talvario.mobilesdk.crash.internal;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvario.mobilesdk.core.internal.SuspendCallAdapter;
import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceForCrashEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

public final class RoadsideServiceForCrashDaoImpl implements RoadsideServiceDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<RoadsideServiceForCrashEntity> __insertionAdapterOfRoadsideServiceForCrashEntity;
    /**
     * Only the read path uses this converter. Writes store getLabel() text, so any label written
     * must be one that fromCode turns back into a type.
     */
    private final CrashTriageCodeMapper __typeConverter = new CrashTriageCodeMapper();
    /**
     * Shared DELETE statement. Each acquire must be matched by a release so the statement can be
     * reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public RoadsideServiceForCrashDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRoadsideServiceForCrashEntity = new EntityInsertionAdapter<RoadsideServiceForCrashEntity>(__db) {
            @Override
            public final String createQuery() {
                // An id of 0 becomes NULL through nullif while other ids are bound unchanged. OR
                // REPLACE then overwrites an existing row that collides on a unique column rather
                // than raising an error.
                return "INSERT OR REPLACE INTO `roadside_available_services_for_crash` (`id`,`name`,`crashId`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, RoadsideServiceForCrashEntity entity) {
                statement.bindLong(1, entity.getId());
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

                // Unlike name, crashId has no null branch, so every entity written must carry a
                // crash id.
                statement.bindString(3, entity.getCrashId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public final String createQuery() {
                return "DELETE FROM roadside_available_services_for_crash";
            }
        };
    }

    // Entry point for the transaction callback, which runs the interface's default insertAll.
    public static Object insertAllDefaults(RoadsideServiceForCrashDaoImpl dao, List list, Continuation continuation) {
        return dao.insertAllWithDefaults(list, continuation);
    }

    private Object insertAllWithDefaults(List list, Continuation continuation) {
        // Hands this DAO to the interface's default replaceAll, so that default body calls back
        // into this instance.
        return RoadsideServiceDao.DefaultImpls.replaceAll(this, list, continuation);
    }

    @Override
    public final Object replaceAll(List<RoadsideServiceForCrashEntity> entities, Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.RoomDatabaseKt.withTransaction(this.__db, new SuspendCallAdapter(6, this, entities), continuation);
    }

    @Override
    public final Object insertAll(final List<RoadsideServiceForCrashEntity> entities, Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new Callable<kotlin.Unit>() {
            @Override
            public final kotlin.Unit call() {
                RoadsideServiceForCrashDaoImpl.this.__db.beginTransaction();

                kotlin.Unit result;
                try {
                    // If insert throws, endTransaction runs without the success mark and the rows
                    // from this call are rolled back. An empty list commits with no change.
                    RoadsideServiceForCrashDaoImpl.this.__insertionAdapterOfRoadsideServiceForCrashEntity.insert(entities);
                    RoadsideServiceForCrashDaoImpl.this.__db.setTransactionSuccessful();
                    result = kotlin.Unit.INSTANCE;
                } finally {
                    RoadsideServiceForCrashDaoImpl.this.__db.endTransaction();
                }

                return result;
            }
        }, continuation);
    }

    /**
     * The DELETE has no crashId filter, so this removes the services of every crash at once.
     */
    @Override
    public final Object deleteAll(Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new Callable<kotlin.Unit>() {
            @Override
            public final kotlin.Unit call() {
                SupportSQLiteStatement _stmt = RoadsideServiceForCrashDaoImpl.this.__preparedStmtOfDeleteAll.acquire();

                kotlin.Unit result;
                try {
                    RoadsideServiceForCrashDaoImpl.this.__db.beginTransaction();

                    try {
                        _stmt.executeUpdateDelete();
                        RoadsideServiceForCrashDaoImpl.this.__db.setTransactionSuccessful();
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        RoadsideServiceForCrashDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    // Released in the outer finally so the shared statement returns to use even if
                    // the transaction step throws.
                    RoadsideServiceForCrashDaoImpl.this.__preparedStmtOfDeleteAll.release(_stmt);
                }

                return result;
            }
        }, continuation);
    }

    @Override
    public final Flow getServicesForCrash(String crashId) {
        // The crash id is bound once here and every rerun of the Flow uses that same binding, so
        // watching a different crash needs a new call.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM roadside_available_services_for_crash WHERE crashId = ?", 1);
        _statement.bindString(1, crashId);
        // Only changes to roadside_available_services_for_crash trigger a rerun. No GROUP BY is
        // applied, so duplicate names for one crash are all emitted.
        return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[]{"roadside_available_services_for_crash"}, new Callable<List<RoadsideServiceForCrashEntity>>() {
            @Override
            public final List<RoadsideServiceForCrashEntity> call() {
                Cursor _cursor = androidx.room.util.DBUtil.query(RoadsideServiceForCrashDaoImpl.this.__db, _statement, false, null);

                List<RoadsideServiceForCrashEntity> result;
                try {
                    int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfCrashId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "crashId");
                    ArrayList<RoadsideServiceForCrashEntity> _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        long _item;
                        _item = _cursor.getLong(_cursorIndexOfId);
                        String _tmp;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfName);
                        }

                        RoadsideServiceDataType _tmpName = RoadsideServiceForCrashDaoImpl.this.__typeConverter.fromCode(_tmp);
                        // A row whose name text the converter maps to null fails the whole
                        // emission with IllegalStateException; no row is skipped.
                        if (_tmpName == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceTypeDataModel', but it was NULL.");
                        }

                        // Read without a null check, matching the write side, which binds a crash
                        // id for every entity.
                        String _tmpCrashId = _cursor.getString(_cursorIndexOfCrashId);
                        RoadsideServiceForCrashEntity entity = new RoadsideServiceForCrashEntity(_item, _tmpName, _tmpCrashId);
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
     * Returns no extra converter classes, because the mapper is built directly in the field above.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
