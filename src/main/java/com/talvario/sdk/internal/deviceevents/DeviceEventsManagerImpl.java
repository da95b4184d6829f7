/*
 * Records device events and keeps a bounded history of them in a local SQLite table. Events are
 * funneled onto the injected handler's thread, where each tuple goes to the TupleWriter and into
 * an in-memory queue. A one-second debounced runnable flushes that queue to the database in one
 * transaction. On write, a tuple repeating the newest row's event and blob is merged into that row
 * as a count; otherwise older rows are trimmed before a new row is inserted, to stay within the
 * configured maximum. Reads, clears and deletion of sent tuples go straight to the lazily created
 * database helper, whose synchronized methods order them against the flushes.
 */
package com.talvario.sdk.internal.deviceevents;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.talvario.sdk.CLog;
import com.talvario.sdk.Clock;
import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.DeviceEventTuple;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

@SuppressLint("StaticFieldLeak")
public class DeviceEventsManagerImpl implements DeviceEventsManagerInterface {
    private static final String TAG = "DeviceEventsManager";
    public static final String HANDLER_THREAD_NAME = "DeviceEventsHandler";

    private final Context context;
    private final InternalConfiguration configuration;
    private final TupleWriter tupleWriter;
    private final Handler handler;
    /**
     * Created by getDatabase on first use, so constructing the manager opens no database.
     */
    private DeviceEventsDb database = null;
    /**
     * Running totals used only in log lines; deleteCount restarts when clearTable runs or
     * deleteSentTuples leaves the table empty.
     */
    private int insertCount = 0;
    private int deleteCount = 0;
    private int coalescedCount = 0;
    /**
     * Set by the first oversized blob so that warning is logged once per manager instance.
     */
    private boolean blobDropped = false;

    /**
     * Read and written only on the handler thread: record re-posts itself there and flushRunnable
     * is posted to the same handler.
     */
    private final Deque<DeviceEventTuple> pendingTuples = new ArrayDeque<>();
    private final Runnable flushRunnable = () -> flushToDatabase();

    public DeviceEventsManagerImpl(Context context,
                                   InternalConfiguration configuration,
                                   TupleWriter tupleWriter,
                                   Handler handler) {
        this.context = context;
        this.configuration = configuration;
        this.tupleWriter = tupleWriter;
        this.handler = handler;
    }

    @Override
    public void record(DeviceEvent event) {
        // on the main thread, defer to the handler while keeping the time the event happened
        if(Looper.myLooper() == Looper.getMainLooper()) {
            postRecordEvent(event);
        } else {
            // Off the main thread the tuple is built at once with its own timestamp; recordTuple
            // then hops to the handler thread if needed.
            recordTuple(new DeviceEventTuple(event));
        }
    }

    @Override
    public void record(DeviceEventTuple tuple) {
        // Callers not on the handler's looper are re-posted, so the TupleWriter write, the queue
        // and the flush scheduling all run on one thread.
        if(Looper.myLooper() != handler.getLooper()) {
            handler.post(() -> recordTuple(tuple));
            return;
        }
        tupleWriter.record(tuple);
        CLog.v(TAG, "recorded in TupleWriter");

        pendingTuples.add(tuple);
        // Removing before re-posting debounces the flush: a burst of events less than 1000 ms
        // apart is written in one transaction 1 s after the last of them.
        handler.removeCallbacks(flushRunnable);
        handler.postDelayed(flushRunnable, 1000L);
    }

    @Override
    public void clear() {
        // This and the next three calls run on the caller's thread, not the handler. Tuples still
        // waiting in pendingTuples are untouched and are inserted on the next flush.
        getDatabase().clearTable();
    }

    @Override
    public void dump() {
        getDatabase().dumpTuples();
    }

    @Override
    public List<DeviceEventTuple> getRecent() {
        // Returns null rather than an empty list when the table has no rows or the query fails.
        return getDatabase().queryRecentTuples();
    }

    @Override
    public void onMessageSent(List<DeviceEventTuple> sent) {
        getDatabase().deleteSentTuples(sent);
    }

    /**
     * Synchronized so concurrent first calls create only one helper.
     */
    private synchronized DeviceEventsDb getDatabase() {
        if (database == null) {
            database = new DeviceEventsDb();
        }
        return database;
    }

    // ---- sqlite

    private void flushToDatabase() {
        // A copy fixes the batch before the queue is cleared; if insertTuples throws, the clear is
        // skipped and the tuples stay queued.
        getDatabase().insertTuples(new ArrayList<>(pendingTuples));
        pendingTuples.clear();
    }

    /**
     * Column order fixes the cursor indexes used below: 0 id, 1 ts, 2 event, 3 last_event_end_ts,
     * 4 count, 5 blob.
     */
    private static final String[] COLUMNS = {"id", "ts", "event", "last_event_end_ts", "count", "blob"};

    public class DeviceEventsDb extends SQLiteOpenHelper {
        public DeviceEventsDb() {
            super(DeviceEventsManagerImpl.this.context, "device_events.talvario.db", null, 1);
            CLog.d(TAG, "db init");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            CLog.d(TAG, "Creating database");
            String creationSQL = "CREATE TABLE device_events(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ts INTEGER not null, event INTEGER not null, last_event_end_ts INTEGER, count INTEGER, blob TEXT)";
            db.execSQL(creationSQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqliteDB, int oldDbVersion, int newDbVersion) {
            // Any target version other than 1 throws; for version 1 the table is dropped and
            // recreated, losing all stored events.
            if (newDbVersion != 1) {
                String msg = "someone updated the sqlite db version without updating OpenHelper";
                CLog.w(TAG, msg);
                throw new SQLiteException(msg);
            }
            CLog.i(TAG, "Upgrading database");
            CLog.i(TAG, "Upgrading database by dropping tables and recreating.");
            sqliteDB.execSQL("DROP TABLE IF EXISTS device_events");
            onCreate(sqliteDB);
        }

        private SQLiteDatabase getWritableDb() {
            return getWritableDatabase();
        }

        /**
         * @param tuples - queued tuples to be added into the sqlite database, coalescing on event as necessary
         */
        private synchronized void insertTuples(List<DeviceEventTuple> tuples) {
            // The whole batch shares one transaction, committed only if every writeTuple returns;
            // an exception escaping writeTuple rolls back every tuple in the batch.
            SQLiteDatabase db = getWritableDb();
            db.beginTransaction();
            try {
                for (DeviceEventTuple tuple : tuples) {
                    writeTuple(db, tuple);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        private synchronized void writeTuple(SQLiteDatabase db, DeviceEventTuple tuple) {
            // Read per tuple, so a configuration change takes effect on the next write.
            int maxRetained = DeviceEventsManagerImpl.this.configuration.getMaxRetainedDeviceEvents();
            if (maxRetained <= 0) {
                String forever = "Feature disabled";
                CLog.di(TAG, "record", forever);
            } else {
                String mapString = null;
                Map<String, Object> blobMap = tuple.getBlob();
                if (blobMap != null) {
                    Gson gson = GsonHelper.getGson();
                    mapString = gson.toJson(tuple.getBlob());
                    int mapLength = mapString.length();
                    // JSON longer than 2048 characters is stored as null, so the event is kept
                    // without its blob and can then merge only with rows that also lack one.
                    if (mapLength > 2048) {
                        if (!DeviceEventsManagerImpl.this.blobDropped) {
                            CLog.w(TAG, "Dropping long blob " + StringUtils.getShortenedString(mapString) + " from " + tuple.getEvent());
                            DeviceEventsManagerImpl.this.blobDropped = true;
                        }
                        mapString = null;
                    }
                }

                // try to coalesce previous event
                Cursor cursor = null;
                try {
                    // Only the newest row by id is read, so only consecutive repeats merge; the
                    // same event after a different one gets a new row.
                    cursor = db.query("device_events", COLUMNS,
                            null, null, null, null,
                            "id desc", "1");
                    while (cursor.moveToNext()) {
                        int event = tuple.getEvent().getValue();
                        int lastEventId = cursor.getInt(2);
                        String prevString = cursor.isNull(5) ? null : cursor.getString(5);

                        boolean blobEquivalent = false;
                        if (prevString == null && mapString == null) {
                            blobEquivalent = true;
                        } else if (prevString != null && mapString != null) {
                            blobEquivalent = mapString.equals(prevString);
                        } // else do not match

                        if (event == lastEventId && blobEquivalent) {
                            ++DeviceEventsManagerImpl.this.coalescedCount;
                            ContentValues cv = new ContentValues();
                            // A NULL count means the row holds one occurrence, so the merge makes
                            // it 2; otherwise it adds one, e.g. 2 becomes 3. The row keeps its
                            // first ts and only last_event_end_ts moves forward.
                            int curCount = cursor.isNull(4) ? 2 : 1 + cursor.getInt(4);
                            cv.put("count", curCount);
                            cv.put("last_event_end_ts", tuple.getTs());
                            String[] whereArgs = new String[]{"" + cursor.getLong(0)};
                            db.update("device_events", cv, "id = ?", whereArgs);
                            CLog.v(TAG, "Updated record for event " + tuple.getEvent());
                            // no need to create another row
                            return;
                        }
                    }
                } catch (Exception e) {
                    // A failed lookup is logged and the tuple falls through to a normal insert.
                    CLog.e(TAG, "record query", e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                ++DeviceEventsManagerImpl.this.insertCount;
                long deletedCount = 0;
                try {
                    // Keeps the newest maxRetained - 1 rows by ts to make room for the insert:
                    // with a maximum of 100, 99 rows survive and the insert makes 100; with a
                    // maximum of 1 the LIMIT is 0 and every row is deleted.
                    deletedCount = db.delete("device_events", "id NOT IN (SELECT id from device_events ORDER BY ts DESC LIMIT " + (maxRetained - 1) + ")", null);
                    DeviceEventsManagerImpl.this.deleteCount = (int) (DeviceEventsManagerImpl.this.deleteCount + deletedCount);
                } catch (Exception e2) {
                    CLog.e(TAG, "record delete", e2);
                }

                ContentValues cv2 = new ContentValues();
                cv2.put("ts", tuple.getTs());
                cv2.put("event", tuple.getEvent().getValue());
                // Without a blob the column stays NULL, which the coalescing check reads back as a
                // null string.
                if (mapString != null) {
                    cv2.put("blob", mapString);
                }

                db.insert("device_events", null, cv2);
                long rowCount = DatabaseUtils.queryNumEntries(db, "device_events");
                // deletedCount tells whether this insert also evicted older rows, which picks the
                // wording of the log.
                if (rowCount >= maxRetained) {
                    if (deletedCount > 0) {
                        CLog.i(TAG, "Reached max number of entries, " + maxRetained + ".  Older entries will be deleted");
                    } else {
                        CLog.i(TAG, "Reached max number of entries, " + maxRetained);
                    }
                }

                CLog.v(TAG, "inserted " + tuple + " rowCount=" + rowCount);
                // Logs a summary every maxRetained / 10 inserts, e.g. every 10th for a maximum of
                // 100; below 10 the divisor is clamped to 1 so every insert logs. It also logs
                // whenever the running delete total is exactly 1.
                if (DeviceEventsManagerImpl.this.insertCount % Math.max(maxRetained / 10, 1) == 0 || DeviceEventsManagerImpl.this.deleteCount == 1) {
                    CLog.i(TAG, "Storing " + rowCount + " rows. Total inserted=" + DeviceEventsManagerImpl.this.insertCount + " deleted=" + DeviceEventsManagerImpl.this.deleteCount + " coalesced=" + DeviceEventsManagerImpl.this.coalescedCount);
                }
            }
        }

        /**
         * Reads every stored row with no limit, oldest ts first, through the writable handle,
         * which also opens or creates the database.
         */
        public synchronized List<DeviceEventTuple> queryRecentTuples() {
            List<DeviceEventTuple> tuples = null;
            Cursor cursor = null;
            try {
                SQLiteDatabase db = getWritableDb();
                cursor = db.query("device_events", COLUMNS,
                        null, null, null, null,
                        "ts asc", null);
                while (cursor.moveToNext()) {
                    if (tuples == null) {
                        tuples = new ArrayList<>();
                    }
                    DeviceEventTuple tuple = null;
                    tuple = readTuple(cursor);
                    tuples.add(tuple);
                }
            } catch (Exception e) {
                CLog.e(TAG, "getRecent ", e);
                // Any failure, including one thrown by readTuple, discards the rows read so far
                // and yields null.
                tuples = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return tuples;
        }

        public synchronized void dumpTuples() {
            // Calls another synchronized method while holding the same monitor, which Java's
            // reentrant locks allow.
            List<DeviceEventTuple> tuples = queryRecentTuples();
            if (tuples != null) {
                int i = 0;
                for (DeviceEventTuple tuple : tuples) {
                    CLog.i(TAG, "" + i++ + " " + tuple.toString());
                }
            } else {
                CLog.i(TAG, "Database is empty");
            }
        }

        /**
         * Deletes one row per sent tuple by its row id. The warning below fires when fewer rows go
         * away than tuples were given, e.g. when the retention delete in writeTuple already
         * removed one.
         */
        public synchronized void deleteSentTuples(List<DeviceEventTuple> sent) {
            if (sent == null) {
                return;
            }
            int deletedCount = 0;
            for (DeviceEventTuple tuple : sent) {
                String[] whereArgs = new String[]{"" + tuple.getRowId()};
                deletedCount = (int) (deletedCount + getWritableDb().delete("device_events", "id = ?", whereArgs));
            }
            CLog.i(TAG, "onMessageSent deleted " + deletedCount);
            if (sent.size() != deletedCount) {
                CLog.w(TAG, "onMessageSent: expected to delete " + sent.size() + " but deleted " + deletedCount + " instead");
            }
            // An empty table resets the delete total, which also rearms the deleteCount == 1
            // summary log in writeTuple.
            long rows = DatabaseUtils.queryNumEntries(getWritableDb(), "device_events");
            if (rows == 0) {
                DeviceEventsManagerImpl.this.deleteCount = 0;
            }
        }

        /**
         * Builds a tuple from the cursor's current row; NULL end timestamp or count become null.
         */
        private DeviceEventTuple readTuple(Cursor cursor) {
            Map<String, Object> map = null;

            if (!cursor.isNull(5)) {
                try {
                    String json = cursor.getString(5);
                    Gson gson = GsonHelper.getGson();
                    Type type = new TypeToken<Map<String, Object>>() {
                    }.getType();
                    map = gson.fromJson(json, type);
                } catch (JsonSyntaxException e) {
                    // A blob that is not valid JSON is logged and read as a null map, so one bad
                    // row does not fail the whole query.
                    CLog.di(TAG, "getTuple", e.toString());
                }
            }

            DeviceEventTuple tuple = new DeviceEventTuple(cursor.getLong(0),
                    cursor.getLong(1),
                    DeviceEvent.Companion.valueOf(cursor.getInt(2)),
                    cursor.isNull(3) ? null : cursor.getLong(3),
                    cursor.isNull(4) ? null : cursor.getInt(4),
                    map);
            return tuple;
        }

        public synchronized void clearTable() {
            try {
                // This local counts the rows removed and shadows the manager's deleteCount field,
                // which is reset on a later line.
                int deleteCount = getWritableDb().delete("device_events", null, null);
                CLog.i(TAG, "Cleared " + deleteCount + " from database");
                DeviceEventsManagerImpl.this.deleteCount = 0;
            } catch (Exception e) {
                CLog.e(TAG, "Clear database", e);
            }
        }
    }

    private void recordTuple(DeviceEventTuple tuple) {
        // Goes through record(DeviceEventTuple) so its thread check applies.
        record(tuple);
    }

    private void postRecordEvent(DeviceEvent event) {
        // Captured on the main thread when the event happens, on the monotonic elapsed-realtime
        // clock.
        long now = SystemClock.elapsedRealtime();
        handler.post(() -> recordEventWithClock(now, event));
    }

    private void recordEventWithClock(long time, DeviceEvent event) {
        // age is how long the post waited in the handler queue; subtracting it back-dates the
        // tuple, e.g. a 40 ms wait gives a timestamp 40 ms before the current filter engine clock
        // reading.
        long age = SystemClock.elapsedRealtime() - time;
        long myclock = Clock.getFilterEngineClock() - age;
        recordTuple(new DeviceEventTuple(event, myclock));
    }
}
