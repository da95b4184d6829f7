package app.sensor;

import android.util.JsonReader;

import app.base.VoidResult;
import app.cache.JournalCache;
import app.db.SqlStatement;
import app.measurement.MeasurementService;
import app.measurement.MeasurementSettings;
import app.measurement.MeasurementWorker;
import app.util.IoUtils;
import app.work.DatabaseHolder;

import com.google.android.gms.measurement.internal.zzbd;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Runs one of six unrelated jobs chosen by kind. target must be the type the chosen branch casts
 * it to, or call() throws ClassCastException.
 */
public final class TaskCallable implements Callable {

    public final int kind;
    public Object target;

    /**
     * Kind 4 leaves target null, so a MeasurementSettings must be assigned to it before call().
     */
    public TaskCallable() {
        kind = 4;
    }

    public TaskCallable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * zzbd and string are not kept; only the service is stored, for the default branch.
     */
    public TaskCallable(MeasurementService service, zzbd zzbd, String string) {
        kind = 5;
        target = service;
    }

    @Override
    public final Object call() throws IOException {
        switch (kind) {
            case 0: {
                DatabaseHolder holder = (DatabaseHolder) target;
                // The pooled statement goes back in the outer finally, even when beginTransaction
                // or the delete throws.
                SqlStatement statement = ((SharedStatement) holder.clearStatement).acquire();
                VoidResult result;
                try {
                    ((SensorEngineDatabase_Impl) holder.database).beginTransaction();
                    try {
                        // setTransactionSuccessful is reached only if the delete returns normally;
                        // otherwise endTransaction rolls the delete back.
                        statement.executeUpdateDelete();
                        ((SensorEngineDatabase_Impl) holder.database).setTransactionSuccessful();
                        result = VoidResult.INSTANCE;
                    } finally {
                        ((SensorEngineDatabase_Impl) holder.database).endTransaction();
                    }
                } finally {
                    ((SharedStatement) holder.clearStatement).release(statement);
                }
                return result;
            }
            case 1: {
                HeartbeatDao dao = (HeartbeatDao) target;
                // Same acquire, transaction and release order as kind 0, on the heartbeat DAO's
                // own statement and database.
                SqlStatement statement = dao.clearStatement.acquire();
                VoidResult result;
                try {
                    dao.database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        dao.database.setTransactionSuccessful();
                        result = VoidResult.INSTANCE;
                    } finally {
                        dao.database.endTransaction();
                    }
                } finally {
                    dao.clearStatement.release(statement);
                }
                return result;
            }
            case 2: {
                com.segment.analytics.d_2 settingsLoader = (com.segment.analytics.d_2) target;
                com.segment.analytics.l_2 cacheEntry = null;
                try {
                    cacheEntry = settingsLoader.k.p();
                    InputStream stream = cacheEntry.b;
                    Reader reader = new BufferedReader(new InputStreamReader(stream));
                    JsonReader jsonReader = new JsonReader(reader);
                    // Lenient mode lets the cached settings parse even when they are not strict
                    // JSON.
                    jsonReader.setLenient(true);
                    Map map;
                    try {
                        map = com.segment.analytics.k_2.d(jsonReader);
                    } finally {
                        // Closing the reader also closes the entry's stream; the entry itself is
                        // closed quietly afterwards, even if reading fails.
                        reader.close();
                    }
                    // The time of this load is added to the parsed map before it is wrapped.
                    map.put("timestamp", System.currentTimeMillis());
                    return new com.segment.analytics.x_2(map);
                } finally {
                    IoUtils.closeQuietly(cacheEntry);
                }
            }
            case 3: {
                // Runs under the cache's monitor; with no journal writer the whole branch does
                // nothing and returns null.
                synchronized ((JournalCache) target) {
                    if (((JournalCache) target).journalWriter != null) {
                        ((JournalCache) target).trimToSize();
                        if (((JournalCache) target).journalRebuildRequired()) {
                            ((JournalCache) target).rebuildJournal();
                            ((JournalCache) target).redundantOpCount = 0;
                        }
                    }
                    return null;
                }
            }
            case 4:
                return new com.google.android.gms.internal.measurement.h5_2(((MeasurementSettings) target).configValue);
            default: {
                com.google.android.gms.measurement.internal.b_2 host = ((MeasurementService) target).host;
                host.a0();
                MeasurementWorker worker = host.h_3;
                com.google.android.gms.measurement.internal.b_2.z(worker);
                worker.verifyThread();
                // This branch checks the worker thread and then always throws; it never returns a
                // value.
                throw new IllegalStateException("Unexpected call on client side");
            }
        }
    }
}
