/*
 * Room-backed DeviceIdDao over the device_id table. deleteAll reuses one shared DELETE statement
 * and runs it inside a transaction; getLatestDeviceId picks the row with the highest id and maps
 * it to a DeviceIdEntity. Both hand their work to CoroutinesRoom.execute, so callers suspend while
 * Room runs it on its own executors.
 */
package com.talvario.mobilesdk.core.internal;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.talvario.mobilesdk.core.internal.database.model.DeviceIdEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class DeviceIdDaoImpl implements DeviceIdDao {
    private final RoomDatabase database;

    private final SharedSQLiteStatement deleteAdapter;

    @SuppressWarnings({"unchecked", "RedundantCast"})
    public DeviceIdDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // The DELETE text is compiled once and reused across calls; every acquire must be matched
        // by a release, as deleteAll does in its finally.
        this.deleteAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM device_id";
                return _query;
            }
        };
    }

    @Override
    public Object deleteAll(final Continuation<? super kotlin.Unit> $completion) {
        // true asks Room to run this work on its transaction executor.
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteAdapter.acquire();
                try {
                    // setTransactionSuccessful is reached only if the delete did not throw, so a
                    // failure makes endTransaction roll the delete back.
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteAdapter.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getLatestDeviceId(final Continuation<? super DeviceIdEntity> continuation) {
        // The row with the largest id counts as latest; on an empty table moveToFirst fails and
        // null is returned.
        final String _sql = "SELECT * FROM device_id ORDER BY id DESC LIMIT 1";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        // Cancelling the calling coroutine triggers this signal so Room can abort the running
        // query.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<DeviceIdEntity>() {
            @Override
            public DeviceIdEntity call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are found by name, and a missing id or deviceId column makes the
                    // read throw instead of returning a row.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDeviceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
                    final DeviceIdEntity _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpDeviceId;
                        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                        _result = new DeviceIdEntity(_tmpId,_tmpDeviceId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Cursor and pooled query are both released whatever the outcome, so neither
                    // may be used after this point.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * The list is empty and immutable, so no type converters are reported.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
