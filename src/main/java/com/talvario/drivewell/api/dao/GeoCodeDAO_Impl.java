/*
 * Keeps reverse-geocoding results in reverse_geo_codes_table through Room: start and end status,
 * locality, admin area and country code, plus a text column, all keyed by an id string. The
 * constructor prepares an insertion adapter and two pooled statements, one deleting by id and one
 * zeroing every status; the remaining queries are built per call. Every method asserts it is not
 * inside a suspending transaction. Writes commit only when their statement completes. Reads return
 * a mapped ReverseGeoCodes, null when no row matches, or a row count, closing the cursor and
 * releasing the query either way.
 */
package com.talvario.drivewell.api.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import com.talvario.drivewell.api.pojo.ReverseGeoCodes;

import androidx.room.util.DBUtil;

import androidx.room.util.StringUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class GeoCodeDAO_Impl implements GeoCodeDAO {
    private final RoomDatabase __db;
    /**
     * Used by addSingleReverseGeoCodedData; holds the INSERT OR REPLACE text and the binding of
     * one ReverseGeoCodes to ten parameters.
     */
    private final EntityInsertionAdapter<ReverseGeoCodes> __insertionAdapterOfReverseGeoCodes;
    /**
     * Both pooled statements must be acquired and released around each use, which their methods do
     * in finally blocks.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteGeoCodeDataFor;
    private final SharedSQLiteStatement __preparedStmtOfResetAllGeoCodeStatus;

    public GeoCodeDAO_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfReverseGeoCodes = new EntityInsertionAdapter<ReverseGeoCodes>(database) {
            @Override
            public String createQuery() {
                // A new result for a conflicting key overwrites the old row instead of failing;
                // the ten columns match bind indexes 1 to 10 in order.
                return "INSERT OR REPLACE INTO `reverse_geo_codes_table` (`id`,`start_geo_status`,`start_geo_locality`,`start_geo_admin_area`,`start_geo_country_code`,`end_geo_status`,`end_geo_locality`,`end_geo_admin_area`,`end_geo_country_code`,`reverse_geo_coded_text`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ReverseGeoCodes codes) {
                if (codes.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, codes.id);
                }

                statement.bindLong(2, (long)codes.startGeoStatus);
                if (codes.startGeoLocality == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, codes.startGeoLocality);
                }

                if (codes.startGeoAdminArea == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, codes.startGeoAdminArea);
                }

                if (codes.startGeoCountryCode == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, codes.startGeoCountryCode);
                }

                statement.bindLong(6, (long)codes.endGeoStatus);
                if (codes.endGeoLocality == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, codes.endGeoLocality);
                }

                if (codes.endGeoAdminArea == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, codes.endGeoAdminArea);
                }

                if (codes.endGeoCountryCode == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, codes.endGeoCountryCode);
                }

                if (codes.reverseGeoCodedText == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, codes.reverseGeoCodedText);
                }

            }
        };
        this.__preparedStmtOfDeleteGeoCodeDataFor = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM reverse_geo_codes_table WHERE id = ?";
            }
        };
        this.__preparedStmtOfResetAllGeoCodeStatus = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row gets both statuses set to 0, while
                // localities, country codes and text stay as they were.
                return "UPDATE reverse_geo_codes_table SET start_geo_status = 0, end_geo_status = 0";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void addSingleReverseGeoCodedData(ReverseGeoCodes codes) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfReverseGeoCodes.insert(codes);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void deleteGeoCodeDataFor(String id) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired from the pool and released in finally after endTransaction, so
        // the next call can reuse the same compiled statement.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteGeoCodeDataFor.acquire();
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }

        this.__db.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteGeoCodeDataFor.release(statement);
        }

    }

    @Override
    public void deleteMultipleGeoCodedData(Set<String> ids) {
        this.__db.assertNotSuspendingTransaction();
        // The placeholder count follows the set size, so this statement is compiled per call
        // rather than pooled; two ids give "in (?,?)" bound at indexes 1 and 2.
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE from reverse_geo_codes_table WHERE reverse_geo_codes_table.id in (");
        // one bind placeholder per id
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        String sql = builder.toString();
        SupportSQLiteStatement statement = this.__db.compileStatement(sql);
        int index = 1;

        for(Iterator iterator = ids.iterator(); iterator.hasNext(); ++index) {
            String id = (String)iterator.next();
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, id);
            }
        }

        this.__db.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public ReverseGeoCodes getDataForSingleDrive(String id) {
        // Acquires a pooled query sized for one argument; the finally block releases it after
        // closing the cursor.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from reverse_geo_codes_table WHERE reverse_geo_codes_table.id = ?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }

        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false);

        ReverseGeoCodes codes;
        try {
            // resolve the column positions by name
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // Each lookup throws when the column is absent from the cursor, so a schema mismatch
            // fails before any value is read.
            int startStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_geo_status");
            int startLocalityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_geo_locality");
            int startAdminAreaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_geo_admin_area");
            int startCountryCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_geo_country_code");
            int endStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_geo_status");
            int endLocalityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_geo_locality");
            int endAdminAreaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_geo_admin_area");
            int endCountryCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_geo_country_code");
            int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reverse_geo_coded_text");
            // Only the first row is mapped; if the id matches nothing, moveToFirst is false and
            // the method returns null.
            if (cursor.moveToFirst()) {
                codes = new ReverseGeoCodes();
                if (cursor.isNull(idIndex)) {
                    codes.id = null;
                } else {
                    codes.id = cursor.getString(idIndex);
                }

                // Statuses are read with getInt and no null check, matching the way insert always
                // binds them.
                codes.startGeoStatus = cursor.getInt(startStatusIndex);
                if (cursor.isNull(startLocalityIndex)) {
                    codes.startGeoLocality = null;
                } else {
                    codes.startGeoLocality = cursor.getString(startLocalityIndex);
                }

                if (cursor.isNull(startAdminAreaIndex)) {
                    codes.startGeoAdminArea = null;
                } else {
                    codes.startGeoAdminArea = cursor.getString(startAdminAreaIndex);
                }

                if (cursor.isNull(startCountryCodeIndex)) {
                    codes.startGeoCountryCode = null;
                } else {
                    codes.startGeoCountryCode = cursor.getString(startCountryCodeIndex);
                }

                codes.endGeoStatus = cursor.getInt(endStatusIndex);
                if (cursor.isNull(endLocalityIndex)) {
                    codes.endGeoLocality = null;
                } else {
                    codes.endGeoLocality = cursor.getString(endLocalityIndex);
                }

                if (cursor.isNull(endAdminAreaIndex)) {
                    codes.endGeoAdminArea = null;
                } else {
                    codes.endGeoAdminArea = cursor.getString(endAdminAreaIndex);
                }

                if (cursor.isNull(endCountryCodeIndex)) {
                    codes.endGeoCountryCode = null;
                } else {
                    codes.endGeoCountryCode = cursor.getString(endCountryCodeIndex);
                }

                if (cursor.isNull(textIndex)) {
                    codes.reverseGeoCodedText = null;
                } else {
                    codes.reverseGeoCodedText = cursor.getString(textIndex);
                }
            } else {
                codes = null;
            }
        } finally {
            cursor.close();
            query.release();
        }

        return codes;
    }

    @Override
    public long getNumberOfDrivesReverseGeoCoded() {
        // An aggregate without GROUP BY yields exactly one row, so the moveToFirst branch normally
        // supplies the result.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM reverse_geo_codes_table", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false);

        long count;
        // The labeled block lets the count leave the try: break counted jumps past return 0L to
        // return count, and finally closes the cursor and releases the query on both paths. With
        // 12 stored rows, getLong(0) yields 12.
        counted: {
            try {
                if (cursor.moveToFirst()) {
                    count = cursor.getLong(0);
                    break counted;
                }
            } finally {
                cursor.close();
                query.release();
            }

            // Reached only when the cursor has no first row.
            return 0L;
        }

        return count;
    }

    @Override
    public void resetAllGeoCodeStatus() {
        this.__db.assertNotSuspendingTransaction();
        // Updates every row in one transaction; the statement goes back to the pool in finally
        // even when the update throws.
        SupportSQLiteStatement statement = this.__preparedStmtOfResetAllGeoCodeStatus.acquire();
        this.__db.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfResetAllGeoCodeStatus.release(statement);
        }

    }
}
