/*
 * Maps DriveV1 objects to and from drives_table rows, and reads a drive's events and way points
 * from their own tables. Every read goes through queryList, which maps each cursor row with one of
 * the converter methods and closes the cursor and releases the pooled query in a finally block.
 * byId builds the one-argument id queries that those reads share. Writes bind values through the
 * null-aware bind helpers and run inside a transaction that is committed only when the statement
 * succeeds. The two observable reads, a Flowable and a LiveData, run their query again whenever
 * the invalidation tracker reports that drives_table changed.
 */
package com.talvario.drivewell.api.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.talvario.drivewell.api.database.RoomConverters;
import com.talvario.drivewell.api.pojo.DriveDetailsNew;
import com.talvario.drivewell.api.pojo.DriveV1;
import com.talvario.drivewell.api.pojo.EventV1;
import com.talvario.drivewell.api.pojo.WaypointV1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposables;

/**
 * Reads and writes DriveV1 rows in drives_table; getDriveDetailsJoined adds the drive's rows of
 * events_table and way_points_table. Each write runs in its own transaction.
 */
public final class DrivesDAO_Impl implements DrivesDAO {
    /**
     * This is the only table the observable reads watch, so a change to events_table or
     * way_points_table alone makes neither getAllTripsAsFlowable nor getTrip emit again.
     */
    private static final String[] TABLES = new String[]{"drives_table"};

    /**
     * Every query, transaction and invalidation observer in this class goes through this database.
     */
    private final RoomDatabase __db;
    /**
     * Built once in the constructor; its insert binds one DriveV1 with the bind method below and
     * executes the statement.
     */
    private final EntityInsertionAdapter<DriveV1> __insertionAdapterOfDriveV1;
    /**
     * Used only for the map event type lookup in the event converter; the other RoomConverters
     * calls here are made on the class.
     */
    private final RoomConverters __roomConverters = new RoomConverters();
    /**
     * A delete statement shared across calls: acquire hands it out and release must follow, which
     * deleteTrip does in its finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteTrip;

    public DrivesDAO_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfDriveV1 = new EntityInsertionAdapter<DriveV1>(database) {
            @Override
            public String createQuery() {
                // A drive stored again under its id replaces the stored row. The column order
                // fixes bind indices 1 to 34 below.
                return "INSERT OR REPLACE INTO `drives_table` (`id`,`dataset_id`,`user_id`,`vehicle_id`,`hide`,`utc_offset`,`start`,`end`,`distanceMapmatchedKm`,`starRating`,`starRatingAccel`,`starRatingBrake`,`starRatingTurn`,`starRatingSpeeding`,`starRatingPhoneMotion`,`night`,`tag_mac_address`,`passenger_star_rating`,`stopReason`,`classificationLabel`,`wayPoints`,`events`,`starRatingNight`,`starRatingSmoothness`,`starRatingAwareness`,`starRatingRoads`,`passengerScore`,`score`,`tagOnly`,`nightDrivingSeconds`,`phoneMotionSeconds`,`speedingSeconds`,`idleSeconds`,`transportation_mode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // The index order must match the column list in createQuery. Boolean fields become 1
            // or 0, and a null field of any kind binds NULL; for example, hide = false binds 0 and
            // hide = null binds NULL.
            @Override
            public void bind(SupportSQLiteStatement statement, DriveV1 drive) {
                bindText(statement, 1, drive.id);
                bindLong(statement, 2, drive.dataset_id);
                bindLong(statement, 3, drive.user_id);
                bindText(statement, 4, drive.vehicle_id);
                bindLong(statement, 5, drive.hide == null ? null : (drive.hide ? 1 : 0));
                bindText(statement, 6, drive.utc_offset);
                // Dates and the two lists are stored as text through RoomConverters, and
                // __entityCursorConverter_DriveV1 turns them back with the matching to... methods.
                bindText(statement, 7, RoomConverters.fromDateTimePosition(drive.start));
                bindText(statement, 8, RoomConverters.fromDateTimePosition(drive.end));
                bindReal(statement, 9, drive.distanceMapmatchedKm);
                bindReal(statement, 10, drive.starRating);
                bindReal(statement, 11, drive.starRatingAccel);
                bindReal(statement, 12, drive.starRatingBrake);
                bindReal(statement, 13, drive.starRatingTurn);
                bindReal(statement, 14, drive.starRatingSpeeding);
                bindReal(statement, 15, drive.starRatingPhoneMotion);
                bindText(statement, 16, drive.night);
                bindText(statement, 17, drive.tag_mac_address);
                bindReal(statement, 18, drive.passenger_star_rating);
                bindText(statement, 19, drive.stopReason);
                bindText(statement, 20, drive.classificationLabel);
                bindText(statement, 21, RoomConverters.fromWayPointList(drive.wayPoints));
                bindText(statement, 22, RoomConverters.fromEventList(drive.events));
                bindReal(statement, 23, drive.starRatingNight);
                bindReal(statement, 24, drive.starRatingSmoothness);
                bindReal(statement, 25, drive.starRatingAwareness);
                bindReal(statement, 26, drive.starRatingRoads);
                bindReal(statement, 27, drive.passengerScore);
                bindReal(statement, 28, drive.score);
                bindLong(statement, 29, drive.tagOnly == null ? null : (drive.tagOnly ? 1 : 0));
                bindLong(statement, 30, drive.nightDrivingSeconds);
                bindLong(statement, 31, drive.phoneMotionSeconds);
                bindLong(statement, 32, drive.speedingSeconds);
                bindLong(statement, 33, drive.idleSeconds);
                bindText(statement, 34, drive.transportationMode);
            }
        };
        // The delete by id, shared by every deleteTrip call.
        this.__preparedStmtOfDeleteTrip = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM drives_table WHERE id = ?";
            }
        };
    }

    /**
     * Declares no converter classes for this DAO, which creates its own RoomConverters instance
     * instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // A null value binds NULL, as in the generated binders of the other DAOs.
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Widens the Integer to the long that SQLite binds; a null value binds NULL instead of 0.
     */
    private static void bindLong(SupportSQLiteStatement statement, int index, Integer value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, (long)value);
        }
    }

    /**
     * Widens the Float to a double for binding, so the stored value is the float's exact double
     * form; for example, 0.1f binds as 0.10000000149011612.
     */
    private static void bindReal(SupportSQLiteStatement statement, int index, Float value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindDouble(index, (double)value);
        }
    }

    /**
     * Looks the column up by name on every call and throws if the cursor lacks that column; a NULL
     * column reads as null.
     */
    private static String text(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * A NULL column reads as null rather than 0, so callers can tell a missing value apart from
     * zero.
     */
    private static Integer integer(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    /**
     * Reads a stored REAL at float precision, matching the Float fields that bindReal writes.
     */
    private static Float real(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getFloat(index);
    }

    /**
     * Works like real but keeps full double precision; it is used for the event value, speeds and
     * speed limits, and for way point coordinates.
     */
    private static Double real64(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getDouble(index);
    }

    /**
     * Any nonzero stored integer counts as true: 2 gives true, 0 gives false and NULL gives null.
     * This undoes the 1-or-0 binding of hide and tagOnly.
     */
    private static Boolean flag(Cursor cursor, String column) {
        Integer value = integer(cursor, column);
        return value == null ? null : value != 0;
    }

    /**
     * Builds a DriveV1 from the row the cursor is on, looking up each column by name, so the
     * column order that SELECT * returns does not matter.
     */
    private static DriveV1 __entityCursorConverter_DriveV1(Cursor cursor) {
        DriveV1 drive = new DriveV1();
        drive.id = text(cursor, "id");
        drive.dataset_id = integer(cursor, "dataset_id");
        drive.user_id = integer(cursor, "user_id");
        drive.vehicle_id = text(cursor, "vehicle_id");
        drive.hide = flag(cursor, "hide");
        drive.utc_offset = text(cursor, "utc_offset");
        // The stored start and end text is handed to RoomConverters exactly as read, including
        // null.
        drive.start = RoomConverters.toDateTimePosition(text(cursor, "start"));
        drive.end = RoomConverters.toDateTimePosition(text(cursor, "end"));
        drive.distanceMapmatchedKm = real(cursor, "distanceMapmatchedKm");
        drive.starRating = real(cursor, "starRating");
        drive.starRatingAccel = real(cursor, "starRatingAccel");
        drive.starRatingBrake = real(cursor, "starRatingBrake");
        drive.starRatingTurn = real(cursor, "starRatingTurn");
        drive.starRatingSpeeding = real(cursor, "starRatingSpeeding");
        drive.starRatingPhoneMotion = real(cursor, "starRatingPhoneMotion");
        drive.night = text(cursor, "night");
        drive.tag_mac_address = text(cursor, "tag_mac_address");
        drive.passenger_star_rating = real(cursor, "passenger_star_rating");
        drive.stopReason = text(cursor, "stopReason");
        drive.classificationLabel = text(cursor, "classificationLabel");
        drive.wayPoints = RoomConverters.toWayPointList(text(cursor, "wayPoints"));
        drive.events = RoomConverters.toEventList(text(cursor, "events"));
        drive.starRatingNight = real(cursor, "starRatingNight");
        drive.starRatingSmoothness = real(cursor, "starRatingSmoothness");
        drive.starRatingAwareness = real(cursor, "starRatingAwareness");
        drive.starRatingRoads = real(cursor, "starRatingRoads");
        drive.passengerScore = real(cursor, "passengerScore");
        drive.score = real(cursor, "score");
        drive.tagOnly = flag(cursor, "tagOnly");
        drive.nightDrivingSeconds = integer(cursor, "nightDrivingSeconds");
        drive.phoneMotionSeconds = integer(cursor, "phoneMotionSeconds");
        drive.speedingSeconds = integer(cursor, "speedingSeconds");
        drive.idleSeconds = integer(cursor, "idleSeconds");
        drive.transportationMode = text(cursor, "transportation_mode");
        return drive;
    }

    /**
     * This converter is not static, unlike the other two, because its map event type lookup needs
     * the __roomConverters instance.
     */
    private EventV1 __entityCursorConverter_EventV1(Cursor cursor) {
        EventV1 event = new EventV1();
        event.id = text(cursor, "id");
        event.eventIndex = integer(cursor, "event_index");
        event.event_type = integer(cursor, "event_type");
        // ts and durationSec are read with primitive cursor calls instead of the null-aware
        // helpers, so a NULL in either column is not turned into null here.
        Long time = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "ts"));
        event.ts = RoomConverters.fromTimestamp(time);
        event.lat = real(cursor, "lat");
        event.lon = real(cursor, "lon");
        event.value = real64(cursor, "value");
        Integer rawEventId = integer(cursor, "map_event_type");
        // The raw id is converted only when it is present; a NULL column leaves mapEventType null
        // without calling the converter.
        event.mapEventType = rawEventId == null ? null : this.__roomConverters.getMapEventTypeFromRawEventId(rawEventId);
        event.isSevere = flag(cursor, "isSevere");
        event.minor = flag(cursor, "minor");
        event.speedKmh = real64(cursor, "speedKmh");
        event.durationSec = cursor.getFloat(CursorUtil.getColumnIndexOrThrow(cursor, "durationSec"));
        event.speedDeltaKmh = real(cursor, "speed_delta_kmh");
        event.durationForSpeedDeltaSec = real(cursor, "duration_for_speed_delta_sec");
        event.turnDps = real(cursor, "turn_dps");
        event.speedLimitKmh = real64(cursor, "speedLimitKmh");
        event.subType = text(cursor, "sub_type");
        return event;
    }

    /**
     * Maps a way point row. order_index, ts, the three speed columns and prepended are read as
     * primitives, and the remaining columns go through the null-aware helpers.
     */
    private static WaypointV1 __entityCursorConverter_WaypointV1(Cursor cursor) {
        WaypointV1 point = new WaypointV1();
        point.id = text(cursor, "id");
        point.orderIndex = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "order_index"));
        point.lat = real64(cursor, "lat");
        point.lon = real64(cursor, "lon");
        point.ts = RoomConverters.fromTimestamp(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "ts")));
        point.avgMovingSpeedKmh = cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "avg_moving_speed_kmh"));
        point.maxSpeedKmh = cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "max_speed_kmh"));
        point.speedLimitKmh = cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "speed_limit_kmh"));
        point.phoneMotion = integer(cursor, "phone_motion");
        point.displayCode = text(cursor, "display_code");
        // Any nonzero stored value marks the point as prepended.
        point.prepended = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "prepended")) != 0;
        return point;
    }

    /** The rows a query gives, each mapped by the converter; the cursor and query are released. */
    private <T> List<T> queryList(RoomSQLiteQuery query, CursorMapper<T> mapper) {
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // The list is presized to the row count, so 3 rows give a capacity of 3; an empty
            // result gives an empty list, never null.
            List<T> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(mapper.map(cursor));
            }
            return result;
        } finally {
            // The finally block runs even when the mapper throws, so neither the cursor nor the
            // pooled query is left open. The query must not be used after release.
            cursor.close();
            query.release();
        }
    }

    /**
     * Lets the converters be passed as method references. A mapper reads only the row the cursor
     * is on and must not move the cursor.
     */
    private interface CursorMapper<T> {
        T map(Cursor cursor);
    }

    /**
     * Acquires a pooled query with one argument; queryList releases it afterwards. A null id binds
     * NULL, and because id = NULL is never true in SQL, the query returns no rows, so
     * getTrip(null) yields null.
     */
    private static RoomSQLiteQuery byId(String sql, String driveId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        if (driveId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, driveId);
        }
        return query;
    }

    /**
     * The query has no ORDER BY, so the list comes back in whatever order SQLite returns the rows.
     */
    private List<DriveV1> queryAllTrips() {
        return queryList(RoomSQLiteQuery.acquire("SELECT * FROM drives_table", 0),
                DrivesDAO_Impl::__entityCursorConverter_DriveV1);
    }

    /**
     * Emits the stored drives on subscription and again each time drives_table changes, until the
     * subscriber cancels.
     */
    @Override
    public Flowable<List<DriveV1>> getAllTripsAsFlowable() {
        // The emitter body runs once per subscriber. With BackpressureStrategy.LATEST, a slow
        // subscriber receives only the newest list when several changes pile up.
        return Flowable.create(emitter -> {
            // The observer is registered before the first query, so a change made while that first
            // list is being read still triggers a fresh emission.
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(TABLES) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    // Cancellation is checked here too, because an invalidation can arrive after
                    // the subscriber cancels but before the observer is removed.
                    if (!emitter.isCancelled()) {
                        emitter.onNext(queryAllTrips());
                    }
                }
            };
            this.__db.getInvalidationTracker().addObserver(observer);
            // Cancelling or disposing the subscription removes the observer, which ends the
            // re-queries.
            emitter.setDisposable(Disposables.fromAction(() -> this.__db.getInvalidationTracker().removeObserver(observer)));
            if (!emitter.isCancelled()) {
                emitter.onNext(queryAllTrips());
            }
        }, BackpressureStrategy.LATEST);
    }

    @Override
    public List<DriveV1> getAllTripsSynchronous() {
        // This is Room's check that the call is not made from inside a suspending transaction; the
        // read itself runs on the calling thread.
        this.__db.assertNotSuspendingTransaction();
        return queryAllTrips();
    }

    @Override
    public LiveData<DriveV1> getTrip(String driveId) {
        // Run again, on Room's query executor, each time drives_table changes while observed.
        Callable<DriveV1> callable = () -> {
            // If several rows share the id, only the first one returned is used; if none match,
            // the LiveData receives null.
            List<DriveV1> drives = queryList(byId("SELECT * FROM drives_table WHERE id = ?", driveId),
                    DrivesDAO_Impl::__entityCursorConverter_DriveV1);
            return drives.isEmpty() ? null : drives.get(0);
        };
        // Passing false runs the callable without wrapping it in a transaction.
        return this.__db.getInvalidationTracker().createLiveData(TABLES, false, callable);
    }

    /**
     * The drive with its events in event order and its way points in route order, read in one
     * transaction; null when no drive has the id.
     */
    @Override
    public DriveDetailsNew getDriveDetailsJoined(String driveId) {
        this.__db.assertNotSuspendingTransaction();
        // One transaction holds the three reads together, so a write between them cannot pair the
        // drive with events or way points from a different state.
        this.__db.beginTransaction();

        try {
            List<DriveV1> drives = queryList(byId("SELECT * FROM drives_table WHERE id = ?", driveId),
                    DrivesDAO_Impl::__entityCursorConverter_DriveV1);
            DriveDetailsNew details = null;
            // Events and way points are read only when the drive exists. A drive that has none of
            // them gets empty lists, not null.
            if (!drives.isEmpty()) {
                details = new DriveDetailsNew();
                details.drive = drives.get(0);
                details.events = queryList(byId("SELECT * FROM events_table WHERE id = ? ORDER BY event_index", driveId),
                        this::__entityCursorConverter_EventV1);
                details.wayPoints = queryList(byId("SELECT * FROM way_points_table WHERE id = ? ORDER BY order_index", driveId),
                        DrivesDAO_Impl::__entityCursorConverter_WaypointV1);
            }
            // The transaction is marked successful even though nothing is written, so
            // endTransaction commits instead of rolling back.
            this.__db.setTransactionSuccessful();
            return details;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int getNumberOfTrips() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM drives_table", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // COUNT(*) without GROUP BY always gives one row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(DriveV1 driveV1) {
        this.__db.assertNotSuspendingTransaction();
        // The insert runs inside a transaction, so if it throws before setTransactionSuccessful,
        // endTransaction rolls the write back.
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfDriveV1.insert(driveV1);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void deleteTrip(String driveId) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction starts. It is returned
        // in the finally block after the transaction ends, including when the delete fails.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteTrip.acquire();
        // A null id binds NULL, which matches no row, so nothing is deleted.
        if (driveId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, driveId);
        }

        this.__db.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteTrip.release(statement);
        }

    }

    /** Deletes the drives with these ids when subscribed; the result is the number of rows deleted. */
    @Override
    public Single<Integer> deleteTrips(Set<String> driveIds) {
        // Nothing runs until subscription, and each subscription builds, binds and runs the delete
        // again.
        return Single.fromCallable(() -> {
            StringBuilder builder = new StringBuilder();
            builder.append("DELETE FROM drives_table WHERE drives_table.id IN (");
            // one bind placeholder per id
            StringUtil.appendPlaceholders(builder, driveIds.size());
            builder.append(")");
            // The statement is compiled on each call, because the number of placeholders follows
            // the size of the set; for example, ids {a, b} give IN (?,?) with a bound at 1 and b
            // at 2.
            SupportSQLiteStatement statement = this.__db.compileStatement(builder.toString());
            int index = 1;

            // Binding follows the set's iteration order, which does not matter for an IN list; a
            // null id binds NULL and matches no row.
            for(Iterator<String> iterator = driveIds.iterator(); iterator.hasNext(); ++index) {
                String id = iterator.next();
                if (id == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindString(index, id);
                }
            }

            this.__db.beginTransaction();

            try {
                // The result counts only the rows actually removed; for example, three ids of
                // which one is stored give 1.
                Integer deleted = statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
                return deleted;
            } finally {
                this.__db.endTransaction();
            }
        });
    }
}
