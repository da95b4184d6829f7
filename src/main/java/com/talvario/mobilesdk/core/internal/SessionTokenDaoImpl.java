/*
 * Room-backed SessionTokenDao over the session_token table. save writes an entity with INSERT OR
 * REPLACE inside a transaction, turning the extraFields map into JSON text through
 * JsonMapConverter. clear empties the table with one shared DELETE statement. observe returns a
 * Flow that re-runs a one-row query whenever session_token changes and parses the JSON back into a
 * map. Writes go through CoroutinesRoom.execute with the transaction flag set, so callers suspend
 * until the write commits or fails.
 */
package com.talvario.mobilesdk.core.internal;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class SessionTokenDaoImpl implements SessionTokenDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<SessionTokenEntity> insertionAdapter;

    /**
     * One converter per DAO writes extraFields as JSON and parses it back on read, so the two
     * directions must stay compatible.
     */
    private final JsonMapConverter converter = new JsonMapConverter();

    private final SharedSQLiteStatement deleteAdapter;

    @SuppressWarnings({"unchecked", "RedundantCast"})
    public SessionTokenDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<SessionTokenEntity>(__db) {
            @Override
            public String createQuery() {
                // Every column, id included, is bound; a row that clashes on a key or unique
                // column is deleted and the new one is written in its place.
                return "INSERT OR REPLACE INTO `session_token` (`id`,`sessionId`,`refreshToken`,`userId`,`shortUserId`,`extraFields`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, SessionTokenEntity value) {
                // Only refreshToken and the JSON for extraFields get a null branch; sessionId and
                // userId go straight to bindString and must be non-null.
                statement.bindLong(1, value.getId());
                statement.bindString(2, value.getSessionId());
                if (value.getRefreshToken() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getRefreshToken());
                }
                statement.bindString(4, value.getUserId());
                statement.bindLong(5, value.getShortUserId());
                // If the converter returns null for the map, the column is stored as SQL NULL.
                final String _tmp = converter.toJson(value.getExtraFields());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM session_token";
                return _query;
            }
        };
    }

    @Override
    public Object save(final SessionTokenEntity entity,
            final Continuation<? super kotlin.Unit> $completion) {
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                // An exception from insert skips setTransactionSuccessful, so endTransaction rolls
                // the write back.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(entity);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object clear(final Continuation<? super kotlin.Unit> $completion) {
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                // The shared DELETE is acquired before the transaction and released in the outer
                // finally, so it is freed for reuse even if beginning the transaction throws.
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
                    deleteAdapter.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public kotlinx.coroutines.flow.Flow observe() {
        // The query has no ORDER BY, so the flow reports whichever row SQLite yields first, or
        // null once the table is empty.
        final String _sql = "SELECT * FROM session_token LIMIT 1";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        // false means the query is not wrapped in a transaction; listing session_token lets Room
        // re-run the query and emit again after each change to that table, including save and
        // clear.
        return androidx.room.CoroutinesRoom.createFlow(database, false, new String[] {"session_token"}, new Callable<SessionTokenEntity>() {
            @Override
            @SuppressWarnings("unchecked")
            public SessionTokenEntity call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSessionId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
                    final int _cursorIndexOfRefreshToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
                    final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfShortUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shortUserId");
                    final int _cursorIndexOfExtraFields = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "extraFields");
                    final SessionTokenEntity _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpSessionId;
                        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
                        final String _tmpRefreshToken;
                        // refreshToken is nullable, so NULL is checked for first and mapped to a
                        // Java null.
                        if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
                            _tmpRefreshToken = null;
                        } else {
                            _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
                        }
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        final long _tmpShortUserId;
                        _tmpShortUserId = _cursor.getLong(_cursorIndexOfShortUserId);
                        final Map<String, Object> _tmpExtraFields;
                        final String _tmp;
                        // A NULL extraFields column reaches parseJsonMap as null, and whatever map
                        // the converter returns is used.
                        if (_cursor.isNull(_cursorIndexOfExtraFields)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfExtraFields);
                        }
                        final Map<String, Object> _result_1 = converter.parseJsonMap(_tmp);
                        // A null map from the converter throws IllegalStateException, which
                        // reaches the flow's collector, so an entity never carries a null
                        // extraFields.
                        if (_result_1 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.Object>', but it was NULL.");
                        } else {
                            _tmpExtraFields = _result_1;
                        }
                        _result = new SessionTokenEntity(_tmpId,_tmpSessionId,_tmpRefreshToken,_tmpUserId,_tmpShortUserId,_tmpExtraFields);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run; the query statement stays held
                    // because the flow runs it again on each table change.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is released only when the garbage collector finalizes this
                // Callable, which happens after the flow stops referencing it.
                _statement.release();
            }
        });
    }

    /**
     * An empty, immutable list, so no converter classes are reported here.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
