/*
 * Room DAO for the install_id table. insert and deleteAll run prepared statements inside explicit
 * transactions, and getInstallId reads the row with the highest id. upsert wraps the interface's
 * default logic in a Room transaction. Each operation is a suspend call, and the two adapters
 * built in the constructor are reused across calls.
 */
package com.talvario.mobilesdk.core.internal;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InstallIdDaoImpl implements InstallIdDao {
    private final RoomDatabase database;
    // Reusable DELETE statement. Acquire and release bracket each use so the compiled statement
    // can be shared.
    private final SharedSQLiteStatement deleteAdapter;
    private final EntityInsertionAdapter<InstallIdEntity> insertionAdapter;

    // No type converters are needed, since the columns map to a long and a string.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    public InstallIdDaoImpl(final RoomDatabase db) {
        super();
        this.database = db;
        this.insertionAdapter = new EntityInsertionAdapter<InstallIdEntity>(db) {
            @Override
            public final String createQuery() {
                // nullif turns an id of 0 into NULL. OR REPLACE overwrites a row that collides on
                // a unique key instead of failing.
                return "INSERT OR REPLACE INTO `install_id` (`id`,`installId`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, InstallIdEntity value) {
                // Positions match the column list: 1 binds id, 2 binds installId.
                statement.bindLong(1, value.getId());
                statement.bindString(2, value.getInstallId());
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(db) {
            @Override
            public final String createQuery() {
                return "DELETE FROM install_id";
            }
        };
    }

    @Override
    public final Object insert(final InstallIdEntity id, Continuation<? super kotlin.Unit> continuation) {
        // true makes Room run the callable on its transaction dispatcher.
        return androidx.room.CoroutinesRoom.execute(this.database, true,
                (Callable<kotlin.Unit>) new Callable<kotlin.Unit>() {
                    @Override
                    public final kotlin.Unit call() {
                        database.beginTransaction();
                        try {
                            insertionAdapter.insert(id);
                            // Marks success only after insert returns; if insert throws,
                            // endTransaction rolls the insert back.
                            database.setTransactionSuccessful();
                            return kotlin.Unit.INSTANCE;
                        } finally {
                            // Ends the transaction on every path, committing or rolling back, so
                            // the connection is never left inside one.
                            database.endTransaction();
                        }
                    }
                },
                continuation
        );
    }

    // DAO calls that the default implementation makes on this instance join that one transaction,
    // so its steps commit or roll back together.
    @Override
    public final Object upsert(final InstallIdEntity id, Continuation<? super kotlin.Unit> continuation) {
        // Runs the interface's default implementation inside a transaction
        return androidx.room.RoomDatabaseKt.withTransaction(
                this.database,
                cont -> InstallIdDao.DefaultImpls.upsert(InstallIdDaoImpl.this, id, cont),
                continuation
        );
    }

    @Override
    public final Object getInstallId(Continuation<? super InstallIdEntity> continuation) {
        // The newest row wins, because ORDER BY id DESC LIMIT 1 returns only the highest id; with
        // ids 1 and 3 present, it returns row 3.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM install_id ORDER BY id DESC LIMIT 1", 0);
        // Lets coroutine cancellation abort the running query.
        final CancellationSignal signal = new CancellationSignal();
        // false marks this as a read, run without a transaction.
        return androidx.room.CoroutinesRoom.execute(this.database, false,
                signal,
                (Callable<InstallIdEntity>) new Callable<InstallIdEntity>() {
                    @Override
                    public final InstallIdEntity call() {
                        Cursor query = androidx.room.util.DBUtil.query(database, acquire, false, null);
                        try {
                            // Throws if either column is missing from the result set.
                            int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "id");
                            int columnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "installId");
                            InstallIdEntity installIdEntity = null;
                            // On an empty table moveToFirst fails and the method returns null.
                            if (query.moveToFirst()) {
                                installIdEntity = new InstallIdEntity(query.getLong(columnIndexOrThrow), query.getString(columnIndexOrThrow2));
                            }
                            return installIdEntity;
                        } finally {
                            // Closes the cursor and releases the pooled query on every path,
                            // including exceptions.
                            query.close();
                            acquire.release();
                        }
                    }
                },
                continuation
        );
    }

    @Override
    public final Object deleteAll(Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true,
                (Callable<kotlin.Unit>) new Callable<kotlin.Unit>() {
                    @Override
                    public final kotlin.Unit call() {
                        // Takes the shared statement, which is released in the outer finally only
                        // after the transaction has ended.
                        androidx.sqlite.db.SupportSQLiteStatement acquire = deleteAdapter.acquire();
                        try {
                            database.beginTransaction();
                            try {
                                // Removes every row; the affected-row count is ignored.
                                acquire.executeUpdateDelete();
                                database.setTransactionSuccessful();
                                return kotlin.Unit.INSTANCE;
                            } finally {
                                database.endTransaction();
                            }
                        } finally {
                            deleteAdapter.release(acquire);
                        }
                    }
                },
                continuation
        );
    }
}
