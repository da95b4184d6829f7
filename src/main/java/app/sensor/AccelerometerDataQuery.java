package app.sensor;

import android.database.Cursor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData;

import database.DatabaseQueries;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class AccelerometerDataQuery implements Callable {
    public final int kind;
    public final AccelerometerDao accelDataDao;
    public final androidx.room.x_2 query;

    public AccelerometerDataQuery(AccelerometerDao accelerometerDao, androidx.room.x_2 query, int kind) {
        this.kind = kind;
        this.accelDataDao = accelerometerDao;
        this.query = query;
    }

    @Override
    public final Object call() {
        // kind 0 reads full rows into AccelerometerData; any other kind reads a single value from
        // column 0.
        switch (this.kind) {
            case 0:
                Cursor cursor = DatabaseQueries.query(this.accelDataDao.database, this.query, false);
                try {
                    // Columns are located by name, so their order in the query doesn't matter.
                    int timeIndex = com.bumptech.glide.d_2.v(cursor, "time_unix_epoch");
                    int xIndex = com.bumptech.glide.d_2.v(cursor, "accel_x");
                    int yIndex = com.bumptech.glide.d_2.v(cursor, "accel_y");
                    int zIndex = com.bumptech.glide.d_2.v(cursor, "accel_z");
                    int trackingStateIndex = com.bumptech.glide.d_2.v(cursor, "tracking_state");
                    int idIndex = com.bumptech.glide.d_2.v(cursor, "id");
                    // Presized to the row count; with no rows the result is an empty list, never
                    // null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new AccelerometerData(cursor.getLong(timeIndex), cursor.getFloat(xIndex), cursor.getFloat(yIndex), cursor.getFloat(zIndex), cursor.getString(trackingStateIndex), cursor.getLong(idIndex)));
                    }
                    return arrayList;
                } finally {
                    // Runs even if reading throws, so the cursor is always closed and query.i()
                    // always called.
                    cursor.close();
                    this.query.i();
                }
            default:
                Cursor countCursor = DatabaseQueries.query(this.accelDataDao.database, this.query, false);
                try {
                    // When there is no row the result is 0 rather than null, boxed as a Long.
                    return Long.valueOf(countCursor.moveToFirst() ? countCursor.getLong(0) : 0L);
                } finally {
                    countCursor.close();
                    this.query.i();
                }
        }
    }
}
