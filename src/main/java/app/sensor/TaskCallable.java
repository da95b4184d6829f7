/*
 * Clears a whole table for one of two DAOs using the same pattern: acquire the DAO's shared delete
 * statement, run it inside a transaction, then release the statement. Any kind other than 0 takes
 * the heartbeat branch, not only 1.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl;

import java.io.IOException;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs one of two clear jobs chosen by kind: 0 clears the collect-only periods, 1 the heartbeats.
 * target must be the type the chosen branch casts it to, or call() throws ClassCastException.
 */
public final class TaskCallable implements Callable {

    public final int kind;
    public Object target;

    public TaskCallable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() throws IOException {
        switch (kind) {
            case 0: {
                CollectOnlyPeriodDao holder = (CollectOnlyPeriodDao) target;
                // The acquired statement is released in the outer finally even when the
                // transaction throws, so the shared statement remains usable for the next call.
                SupportSQLiteStatement statement = ((DeleteQuery) holder.clearStatement).acquire();
                Unit result;
                try {
                    ((SensorEngineDatabase_Impl) holder.database).beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        ((SensorEngineDatabase_Impl) holder.database).setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        ((SensorEngineDatabase_Impl) holder.database).endTransaction();
                    }
                } finally {
                    ((DeleteQuery) holder.clearStatement).release(statement);
                }
                // Unit is returned only after commit and release both succeed. The row count from
                // executeUpdateDelete is discarded.
                return result;
            }
            default: {
                HeartbeatDao dao = (HeartbeatDao) target;
                // Same acquire, transact and release order as branch 0, using the heartbeat DAO's
                // own clear adapter and database.
                SupportSQLiteStatement statement = dao.clearAdapter.acquire();
                Unit result;
                try {
                    dao.database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        dao.database.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        dao.database.endTransaction();
                    }
                } finally {
                    // Runs whether or not the transaction succeeded, so the adapter's statement is
                    // always handed back.
                    dao.clearAdapter.release(statement);
                }
                return result;
            }
        }
    }
}
