/*
 * Room DAO implementation that streams crash polling configurations as a Flow. Each emission runs
 * one query inside a transaction, which joins crashes to polling configurations by state. Every
 * row is mapped to a CurrentCrashPollingDataModel, and the stored timestamp is converted with the
 * instance's ZonedDateTimeConverter. Room re-runs the query whenever either joined table changes.
 */
package com.talvario.mobilesdk.crash.internal;

import android.database.Cursor;

import com.talvario.mobilesdk.util.tminternal.database.converter.ZonedDateTimeConverter;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PollingConfigDaoImpl implements PollingConfigDao {

    private final androidx.room.RoomDatabase database;

    public PollingConfigDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
    }

    private final ZonedDateTimeConverter timeConverter = new ZonedDateTimeConverter();

    /**
     * Empty because the converter is created here with new rather than supplied by Room.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public kotlinx.coroutines.flow.Flow observePollingConfigs() {
        // Inner join, so a crash whose crashEscalationStateEntity matches no configuration state
        // yields no row. Rows come with the longest interval first, and the query has no bind
        // arguments.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT crashId, state, intervalInMillis, maxTimeInMillis, accidentStateUpdatedAt FROM crash INNER JOIN crashPollingConfiguration ON crash.crashEscalationStateEntity = crashPollingConfiguration.state ORDER BY intervalInMillis DESC", 0);
        // true makes Room run the callable in a transaction; the table names tell Room which
        // changes trigger a new emission.
        return androidx.room.CoroutinesRoom.createFlow(this.database, true, new String[]{"crash", "crashPollingConfiguration"}, new Callable<List<CurrentCrashPollingDataModel>>() {
            @Override
            public List<CurrentCrashPollingDataModel> call() {
                database.beginTransaction();

                List _result;
                try {
                    Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
                    try {
                        _result = new ArrayList(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            String _tmpCrashId;
                            // Columns are read by position in SELECT order: 0 crashId, 1 state, 2
                            // intervalInMillis, 3 maxTimeInMillis, 4 accidentStateUpdatedAt.
                            // Reordering the SELECT breaks this mapping.
                            _tmpCrashId = _cursor.getString(0);

                            String _tmpState;
                            _tmpState = _cursor.getString(1);

                            long _tmpIntervalInMillis;
                            _tmpIntervalInMillis = _cursor.getLong(2);

                            long _tmpMaxTimeInMillis;
                            _tmpMaxTimeInMillis = _cursor.getLong(3);

                            Long _tmpAccidentStateUpdatedAt;
                            // Checked first because getLong cannot report NULL; a missing
                            // timestamp reaches the converter as null.
                            if (_cursor.isNull(4)) {
                                _tmpAccidentStateUpdatedAt = null;
                            } else {
                                _tmpAccidentStateUpdatedAt = _cursor.getLong(4);
                            }

                            ZonedDateTime _tmpStateUpdatedAt;
                            _tmpStateUpdatedAt = timeConverter.fromTimestamp(_tmpAccidentStateUpdatedAt);
                            boolean _isNullStateUpdatedAt = false;
                            if (_tmpStateUpdatedAt == null) {
                                _isNullStateUpdatedAt = true;
                            }

                            // A null converted time in any single row throws, which ends this
                            // emission with an error instead of skipping the row.
                            if (_isNullStateUpdatedAt) {
                                throw new IllegalStateException("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.");
                            }
                            CurrentCrashPollingDataModel _item = new CurrentCrashPollingDataModel(_tmpCrashId, _tmpState, _tmpIntervalInMillis, _tmpMaxTimeInMillis, _tmpStateUpdatedAt);
                            _result.add(_item);
                        }

                        // Marked successful only after every row is read; ending without it rolls
                        // back, which changes nothing for this read-only query.
                        database.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }

                return _result;
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

}
