/*
 * Runs a Room query against the DAO's database as a Callable, and kind picks how the cursor is
 * read. Kind 0 maps every row to an AccelerometerData and returns the list. Any other kind returns
 * the first column of the first row as a Long count. Both paths close the cursor and release the
 * query in a finally block, so the query must already have its arguments bound. It has been handed
 * back to Room's pool by the time call returns.
 */
package app.sensor;

import android.database.Cursor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class AccelerometerDataQuery implements Callable {
    public final int kind;
    public final AccelerometerDao accelDataDao;
    public final androidx.room.RoomSQLiteQuery query;

    public AccelerometerDataQuery(AccelerometerDao accelerometerDao, androidx.room.RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.accelDataDao = accelerometerDao;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                // The false flag asks DBUtil not to copy the cursor into memory first, and null
                // means no cancellation signal.
                Cursor cursor = DBUtil.query(this.accelDataDao.database, this.query, false, null);
                try {
                    // Column positions are resolved once by name before the loop. A missing column
                    // throws here, before any row is read.
                    int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_unix_epoch");
                    int xIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accel_x");
                    int yIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accel_y");
                    int zIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accel_z");
                    int trackingStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracking_state");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    // Sized to the row count up front. An empty result gives an empty list, never
                    // null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Argument order must match the AccelerometerData constructor: time, x, y,
                        // z, tracking state, then id.
                        arrayList.add(new AccelerometerData(cursor.getLong(timeIndex), cursor.getFloat(xIndex), cursor.getFloat(yIndex), cursor.getFloat(zIndex), cursor.getString(trackingStateIndex), cursor.getLong(idIndex)));
                    }
                    return arrayList;
                } finally {
                    // Runs even if reading throws, so the cursor is always closed and query.release()
                    // always called.
                    cursor.close();
                    this.query.release();
                }
            default:
                Cursor countCursor = DBUtil.query(this.accelDataDao.database, this.query, false, null);
                try {
                    // If the query returns no row, moveToFirst is false and the count is 0 rather
                    // than an error. The value is boxed because call returns Object.
                    return Long.valueOf(countCursor.moveToFirst() ? countCursor.getLong(0) : 0L);
                } finally {
                    countCursor.close();
                    this.query.release();
                }
        }
    }
}
