/*
 * Suspending write contract: one method takes a single Persisted record and the other a
 * DataStoreConfig, and both complete with Unit.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.Persisted;

import kotlin.coroutines.Continuation;

public interface RecordStore {
    Object saveRecord(Persisted persisted, Continuation<? super kotlin.Unit> continuation);

    Object saveBatch(DataStoreConfig dataStoreConfig, Continuation<? super kotlin.Unit> continuation);
}
