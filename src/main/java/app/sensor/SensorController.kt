/*
 * Buffers persisted records and writes them to the sensor engine database in grouped transactions.
 * saveRecord queues single records on eventChannel without suspending. saveBatch runs a
 * PeriodicSampler on the serial dispatcher. saveGrouped writes one chunk and records its size and
 * duration in MetricsRecorder.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.SensorEngineDatabaseSupplier
import com.dratetec.mobilesdk.sensorengine.internal.PeriodicSampler
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.Persisted
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext

class SensorController(
    databaseProvider: ec.a_2<SensorEngineDatabase>,
    val dispatcherProvider: EngineDispatcherProvider
) : RecordStore {

    /**
     * The database is built through SensorEngineDatabaseSupplier on the first access to value, not
     * at construction.
     */
    val databaseLazy = lazy(SensorEngineDatabaseSupplier(databaseProvider))
    val eventChannel = Channel<Persisted>(2048)

    override suspend fun saveRecord(record: Persisted) {
        // trySend never suspends: once all 2048 slots are full the record is not queued, and the
        // failed result is passed to logChannelSendFailure.
        val result = eventChannel.trySend(record)
        SensorFilterUtils.logChannelSendFailure(result, "DataStore")
    }

    override suspend fun saveBatch(records: DataStoreConfig) {
        withContext(dispatcherProvider.getSerialDispatcher(), PeriodicSampler(this, records, null))
    }

    fun saveGrouped(list: List<Persisted>) {
        var stopwatch = MetricsRecorder
        var starttime = System.nanoTime()
        try {
            var chunksize = list.size.toLong()
            stopwatch.metrics.logTimed("DataStore_chunkSize", chunksize)

            // Groups by runtime class so each record type is handled together inside DispatchTask.
            val groups = list.groupBy { it.javaClass }

            val db = databaseLazy.value as SensorEngineDatabase
            // All groups are written in a single runInTransaction call.
            db.runInTransaction(DispatchTask(0, groups, this))
        } finally {
            // Sits in finally, so the chunk duration in nanoseconds is logged even when the
            // transaction throws.
            val endtime = System.nanoTime()
            stopwatch.metrics.logTimed("DataStore_saveChunk", endtime - starttime)
        }
    }
}
