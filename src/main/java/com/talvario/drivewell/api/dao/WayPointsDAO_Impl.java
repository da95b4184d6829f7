/*
 * Writes route points of drives into way_points_table and deletes them by drive id, all through
 * the RoomDatabase handed to the constructor. Inserts go through an adapter holding one INSERT
 * statement whose eleven placeholders are filled from each WaypointV1. Deleting one drive reuses a
 * shared DELETE statement that is borrowed and handed back on each call. Deleting many drives
 * builds new SQL with one placeholder per id on each call. Every write binds its values first and
 * then runs inside its own begin/end transaction pair.
 */
package com.talvario.drivewell.api.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;

import com.talvario.drivewell.api.database.RoomConverters;
import com.talvario.drivewell.api.pojo.WaypointV1;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes and deletes WaypointV1 rows in way_points_table. Each write runs in its own transaction
 * and is rolled back when an exception skips setTransactionSuccessful.
 */
public final class WayPointsDAO_Impl implements WayPointsDAO {
    /**
     * The handle every method uses to begin and end its transaction and, for the multi-id delete,
     * to compile its SQL.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<WaypointV1> __insertionAdapterOfWaypointV1;
    /**
     * One compiled DELETE shared across calls: acquire hands it out and release gives it back, so
     * each acquire must be paired with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteWayPointsFor;

    public WayPointsDAO_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfWaypointV1 = new EntityInsertionAdapter<WaypointV1>(database) {
            @Override
            public String createQuery() {
                // A point stored again under the same (id, order_index) replaces the stored one.
                return "INSERT OR REPLACE INTO `way_points_table` (`id`,`order_index`,`lat`,`lon`,`ts`,`avg_moving_speed_kmh`,`max_speed_kmh`,`speed_limit_kmh`,`phone_motion`,`display_code`,`prepended`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders are 1-based and follow the column order in createQuery. Nullable boxed
            // fields bind SQL NULL, while primitive fields always bind a value.
            @Override
            public void bind(SupportSQLiteStatement statement, WaypointV1 point) {
                if (point.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, point.id);
                }

                statement.bindLong(2, (long)point.orderIndex);
                if (point.lat == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindDouble(3, point.lat);
                }

                if (point.lon == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindDouble(4, point.lon);
                }

                // The time is stored as epoch milliseconds through the same converter the database
                // uses, so a Date of 1000 ms binds 1000 and a null ts binds NULL.
                Long time = RoomConverters.dateToTimestamp(point.ts);
                if (time == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, time);
                }

                statement.bindDouble(6, point.avgMovingSpeedKmh);
                statement.bindDouble(7, point.maxSpeedKmh);
                statement.bindDouble(8, point.speedLimitKmh);
                if (point.phoneMotion == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, (long)point.phoneMotion);
                }

                if (point.displayCode == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, point.displayCode);
                }

                // SQLite has no boolean type, so prepended is stored as 1 or 0.
                statement.bindLong(11, point.prepended ? 1L : 0L);
            }
        };
        this.__preparedStmtOfDeleteWayPointsFor = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM way_points_table WHERE id = ?";
            }
        };
    }

    /**
     * Declares no converter classes that need instances here; the only conversion used,
     * dateToTimestamp, is static and is called directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void addWayPointsList(List<WaypointV1> wayPoints) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            // The whole list commits together or not at all.
            this.__insertionAdapterOfWaypointV1.insert(wayPoints);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void deleteWayPointsFor(String id) {
        this.__db.assertNotSuspendingTransaction();
        // The id is bound before the transaction starts. A null id binds NULL, and because `id =
        // NULL` is never true in SQL, that call deletes no rows.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteWayPointsFor.acquire();
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }

        this.__db.beginTransaction();

        try {
            statement.executeUpdateDelete();
            // Reached only if the delete did not throw; otherwise endTransaction rolls the delete
            // back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The shared statement is released in finally, after the transaction ends, so it is
            // handed back even when the delete throws.
            this.__preparedStmtOfDeleteWayPointsFor.release(statement);
        }

    }

    @Override
    public void deleteMultipleWayPoints(Set<String> ids) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE from way_points_table WHERE way_points_table.id in (");
        // one bind placeholder per id
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        String sql = builder.toString();
        // The statement is compiled anew on each call because the number of placeholders depends
        // on the set size; for example, three ids give `in (?,?,?)`.
        SupportSQLiteStatement statement = this.__db.compileStatement(sql);
        int index = 1;

        // index starts at 1 and advances once per id in the set's iteration order, so each id
        // fills exactly one placeholder.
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
}
