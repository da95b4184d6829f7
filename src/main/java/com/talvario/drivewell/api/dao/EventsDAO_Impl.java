/*
 * Writes drive events into events_table through Room and deletes them by id. The constructor
 * builds one insertion adapter, which maps each EventV1 to seventeen positional parameters, and
 * one pooled delete statement. Every write first asserts it is not inside a suspending
 * transaction. It then runs between beginTransaction and endTransaction, so a failure before
 * setTransactionSuccessful leaves nothing committed. Bulk deletion builds its IN list per call
 * because the number of ids varies.
 */
package com.talvario.drivewell.api.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.talvario.drivewell.api.database.RoomConverters;
import com.talvario.drivewell.api.pojo.EventV1;

import androidx.room.util.StringUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class EventsDAO_Impl implements EventsDAO {
    private final RoomDatabase __db;
    /**
     * Built once and reused by both insert methods; it carries the INSERT OR REPLACE text and the
     * per-row binding.
     */
    private final EntityInsertionAdapter<EventV1> __insertionAdapterOfEventV1;
    private final RoomConverters __roomConverters = new RoomConverters();
    /**
     * Pooled DELETE-by-id statement: callers acquire it, bind, execute and release it, as
     * deleteEventsFor does in its finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteEventsFor;

    public EventsDAO_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfEventV1 = new EntityInsertionAdapter<EventV1>(database) {
            @Override
            public String createQuery() {
                // A row that conflicts with an existing key replaces it instead of failing. The
                // seventeen columns line up, in order, with bind indexes 1 to 17 below, so adding
                // a column means changing both.
                return "INSERT OR REPLACE INTO `events_table` (`id`,`event_index`,`event_type`,`ts`,`lat`,`lon`,`value`,`map_event_type`,`isSevere`,`minor`,`speedKmh`,`durationSec`,`speed_delta_kmh`,`duration_for_speed_delta_sec`,`turn_dps`,`speedLimitKmh`,`sub_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EventV1 event) {
                if (event.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, event.id);
                }

                if (event.eventIndex == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, (long)event.eventIndex);
                }

                if (event.event_type == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, (long)event.event_type);
                }

                // The static converter turns the timestamp into a Long; a null result becomes NULL
                // at index 4.
                Long longValue = RoomConverters.dateToTimestamp(event.ts);
                if (longValue == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, longValue);
                }

                if (event.lat == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, (double)event.lat);
                }

                if (event.lon == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, (double)event.lon);
                }

                if (event.value == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, event.value);
                }

                // The map event type has no null branch and is always bound as the long produced
                // by the instance converter.
                statement.bindLong(8, EventsDAO_Impl.this.__roomConverters.getRawEventIdFromWayPoint(event.mapEventType));
                // Booleans are stored as 1/0, or NULL when absent
                Boolean flag = event.isSevere;
                Integer minor = null;
                if (flag == null) {
                    // longValue still holds the timestamp here, so it must be reset; without this,
                    // a missing isSevere would be written as the event time.
                    longValue = null;
                } else {
                    longValue = flag ? 1L : 0L;
                }

                if (longValue == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, longValue);
                }

                // minor uses its own Integer, so a null flag stays NULL; isSevere true with minor
                // null binds 1 at index 9 and NULL at index 10.
                flag = event.minor;
                if (flag != null) {
                    minor = flag ? 1 : 0;
                }

                if (minor == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, (long)minor);
                }

                if (event.speedKmh == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindDouble(11, event.speedKmh);
                }

                // durationSec is bound directly with no null branch, so it is always written as a
                // number.
                statement.bindDouble(12, event.durationSec);
                if (event.speedDeltaKmh == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindDouble(13, (double)event.speedDeltaKmh);
                }

                if (event.durationForSpeedDeltaSec == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindDouble(14, (double)event.durationForSpeedDeltaSec);
                }

                if (event.turnDps == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindDouble(15, (double)event.turnDps);
                }

                if (event.speedLimitKmh == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindDouble(16, event.speedLimitKmh);
                }

                if (event.subType == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, event.subType);
                }

            }
        };
        this.__preparedStmtOfDeleteEventsFor = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM events_table WHERE id = ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void addEventList(List<EventV1> events) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfEventV1.insert(events);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void addSingleEvent(EventV1 event) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfEventV1.insert(event);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void deleteEventsFor(String id) {
        this.__db.assertNotSuspendingTransaction();
        // Binding happens before the transaction begins; the finally block ends the transaction
        // and returns the statement to the pool even when the delete throws.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteEventsFor.acquire();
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
            this.__preparedStmtOfDeleteEventsFor.release(statement);
        }

    }

    @Override
    public void deleteMultipleEvents(Set<String> ids) {
        this.__db.assertNotSuspendingTransaction();
        // The placeholder count follows the set size, so a new statement is compiled per call; for
        // three ids the SQL ends in "in (?,?,?)" and the loop binds indexes 1 to 3 in iteration
        // order.
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE from events_table WHERE events_table.id in (");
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
}
