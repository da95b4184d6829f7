/*
 * Keeps session tokens in the session_token table. save binds an entity into INSERT OR REPLACE
 * inside a transaction, converting extraFields to JSON; clear empties the table with one shared
 * DELETE, also inside a transaction. observe hands over a one-row query together with the table
 * name and a Callable that rebuilds a SessionTokenEntity, or null, from the row. The
 * JsonMapConverter field is the state shared by the write and read paths, which must agree on the
 * JSON format.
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

public final class SessionTokenDaoImpl2 implements SessionTokenDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<SessionTokenEntity> insertionAdapter;

    /**
     * This one converter serves both bind and observe, so text written by save is parsed by the
     * same instance.
     */
    private final JsonMapConverter converter = new JsonMapConverter();

    private final SharedSQLiteStatement deleteAdapter;

    @SuppressWarnings({"unchecked", "RedundantCast"})
    public SessionTokenDaoImpl2(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<SessionTokenEntity>(__db) {
            @Override
            public String createQuery() {
                // Every column, id included, is bound; a row that clashes on a key or unique
                // column is deleted and replaced by the new one.
                return "INSERT OR REPLACE INTO `session_token` (`id`,`sessionId`,`refreshToken`,`userId`,`shortUserId`,`extraFields`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement,
                    SessionTokenEntity value) {
                // Values come from the as-prefixed accessors; only refreshToken and the
                // extraFields JSON get null branches, so sessionId and userId must be non-null.
                statement.bindLong(1, value.asId());
                statement.bindString(2, value.asSessionId());
                if (value.asRefreshToken() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.asRefreshToken());
                }
                statement.bindString(4, value.asUserId());
                statement.bindLong(5, value.asShortUserId());
                // A null result from the converter is stored as SQL NULL rather than as text.
                final String _tmp = converter.toJson(value.asExtraFields());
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
        return androidx.room.d_2.d(database, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls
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
        return androidx.room.d_2.d(database, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                // The statement is acquired before the transaction and released in the outer
                // finally, so it is freed even if beginning the transaction fails.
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
        // No ORDER BY, so with several rows the one returned is whichever SQLite yields first; an
        // empty table gives null.
        final String _sql = "SELECT * FROM session_token LIMIT 1";
        final androidx.room.x_2 _statement = androidx.room.x_2.d(0, _sql);
        // session_token is the only table named for this query, matching the single table it
        // reads.
        return androidx.room.d_2.a(database, false, new String[] {"session_token"}, new Callable<SessionTokenEntity>() {
            @Override
            @SuppressWarnings("unchecked")
            public SessionTokenEntity call() throws Exception {
                final Cursor _cursor = h4.e_2.u(database, _statement, false);
                try {
                    final int _cursorIndexOfId = com.bumptech.glide.d_2.v(_cursor, "id");
                    final int _cursorIndexOfSessionId = com.bumptech.glide.d_2.v(_cursor, "sessionId");
                    final int _cursorIndexOfRefreshToken = com.bumptech.glide.d_2.v(_cursor, "refreshToken");
                    final int _cursorIndexOfUserId = com.bumptech.glide.d_2.v(_cursor, "userId");
                    final int _cursorIndexOfShortUserId = com.bumptech.glide.d_2.v(_cursor, "shortUserId");
                    final int _cursorIndexOfExtraFields = com.bumptech.glide.d_2.v(_cursor, "extraFields");
                    final SessionTokenEntity _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpSessionId;
                        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
                        final String _tmpRefreshToken;
                        // refreshToken may be NULL in the table, so it is checked before
                        // getString.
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
                        // A NULL column is passed to parseJsonMap as null, and its result decides
                        // whether the read succeeds.
                        if (_cursor.isNull(_cursorIndexOfExtraFields)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfExtraFields);
                        }
                        final Map<String, Object> _result_1 = converter.parseJsonMap(_tmp);
                        // A null map throws IllegalStateException to whoever runs or collects this
                        // query, so no entity is built with a null extraFields.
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
                    // Only the cursor is closed here; the statement stays held so the same
                    // Callable can run the query again on a later call.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is released only when the garbage collector finalizes this
                // Callable.
                _statement.i();
            }
        });
    }

    /**
     * Empty and immutable, so no converter classes are listed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
