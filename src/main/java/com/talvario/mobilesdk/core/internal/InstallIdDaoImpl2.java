/*
 * Stores and reads install ids in the install_id table. Inserts use INSERT OR REPLACE inside a
 * transaction, deleteAll reuses one shared DELETE, and getInstallId returns the row with the
 * highest id or null. replace is routed through a TransactionBlock, which reaches the interface's
 * default replace logic by way of the static superReplace bridge. Every method takes a
 * Continuation, so each acts as a Kotlin suspend function.
 */
package com.talvario.mobilesdk.core.internal;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class InstallIdDaoImpl2 implements InstallIdDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<InstallIdEntity> insertionAdapter;

    private final SharedSQLiteStatement deleteAdapter;

    @SuppressWarnings({"unchecked", "RedundantCast"})
    public InstallIdDaoImpl2(RoomDatabase __db) {
        this.database = __db;
        // Built once per DAO; it holds the INSERT text and binds each entity handed to insert.
        this.insertionAdapter = new EntityInsertionAdapter<InstallIdEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds an id of 0 as NULL; if id is an INTEGER PRIMARY KEY, SQLite
                // then assigns the next rowid, so an entity made with id 0 becomes a new row while
                // a nonzero id replaces the row holding that id.
                return "INSERT OR REPLACE INTO `install_id` (`id`,`installId`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement,
                    InstallIdEntity value) {
                // Parameter 1 is the id and 2 the installId; installId is bound with no null
                // check, so it must be non-null.
                statement.bindLong(1, value.asId());
                statement.bindString(2, value.asInstallId());
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM install_id";
                return _query;
            }
        };
    }

    /** Lets the transaction block call the interface's default implementation. */
    public static Object superReplace(InstallIdDaoImpl2 dao, InstallIdEntity entity,
            Continuation continuation) {
        // The bridge has to be public and static because defaultReplace is private, so code
        // outside this class can reach it only through here.
        return dao.defaultReplace(entity, continuation);
    }

    /**
     * Private so the default logic is reachable only through superReplace, not called directly by
     * other code.
     */
    private Object defaultReplace(InstallIdEntity entity, Continuation continuation) {
        // DefaultImpls holds the body of the Kotlin interface's default replace; passing this
        // makes any DAO calls inside it run against this instance.
        return InstallIdDao.DefaultImpls.replace(this, entity, continuation);
    }

    @Override
    public Object insert(final InstallIdEntity entity,
            final Continuation<? super kotlin.Unit> $completion) {
        return androidx.room.d_2.d(database, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                // Begin, insert, mark successful, end: if insert throws, endTransaction runs
                // without the success mark and the write is rolled back.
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
    public Object replace(final InstallIdEntity entity,
            final Continuation<? super kotlin.Unit> $completion) {
        // Unlike insert, the work is not an inline Callable; the TransactionBlock gets this DAO
        // and the entity so it can call superReplace.
        return androidx.room.d_2.h(database, new TransactionBlock(1, this, entity), $completion);
    }

    @Override
    public Object getInstallId(final Continuation<? super InstallIdEntity> continuation) {
        // The highest id counts as the current install id; an empty table makes the result null.
        final String _sql = "SELECT * FROM install_id ORDER BY id DESC LIMIT 1";
        final androidx.room.x_2 _statement = androidx.room.x_2.d(0, _sql);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return androidx.room.d_2.c(database, _cancellationSignal, new Callable<InstallIdEntity>() {
            @Override
            public InstallIdEntity call() throws Exception {
                final Cursor _cursor = h4.e_2.u(database, _statement, false);
                try {
                    final int _cursorIndexOfId = com.bumptech.glide.d_2.v(_cursor, "id");
                    final int _cursorIndexOfInstallId = com.bumptech.glide.d_2.v(_cursor, "installId");
                    final InstallIdEntity _result;
                    // Only the first row is read, and LIMIT 1 means at most one is returned.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpInstallId;
                        _tmpInstallId = _cursor.getString(_cursorIndexOfInstallId);
                        _result = new InstallIdEntity(_tmpId,_tmpInstallId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(final Continuation<? super kotlin.Unit> $completion) {
        return androidx.room.d_2.d(database, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                // The shared DELETE is acquired before the transaction opens and released in the
                // outer finally, so it becomes reusable even if starting the transaction or the
                // delete fails.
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

    /**
     * Empty and immutable: no type converters are declared for this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
