/*
 * Gives the uploader access to locally stored sensor rows through a database that is opened
 * lazily. observeTable streams the rows of a table group as lists of batches, and uploadBatches
 * passes each batch's items to the DAO found by its table name. findCollectOnlyCutoff reads the
 * stored collect-only period, if there is one. All three methods share one database instance.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.DataChunkingCollector
import com.dratetec.mobilesdk.sensorengine.internal.SensorDatabaseLazy
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.DataBatch
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Provider
import app.sensor.SharedLogger.loggers

internal class DataBatchRepository(
    lazyProvider: Provider<*>,
) : BatchUploader {

    /**
     * The database is built only on the first read of value, through SensorDatabaseLazy wrapping
     * the provider. Later reads reuse that same instance.
     */
    val databaseLazy: Lazy<SensorEngineDatabase> = lazy(SensorDatabaseLazy(lazyProvider))

    /**
     * The flow is cold, so each collection builds a new DataChunkingCollector and emits into that
     * collector.
     */
    override fun observeTable(tableGroup: TableGroup): Flow<List<DataBatch>> = flow {
        DataChunkingCollector(
            tableGroup = tableGroup,
            databaseLazy = this@DataBatchRepository,
        ).collect(this)
    }

    /**
     * Each uploaded batch is deleted from the local table named by its tableName (the DAOs'
     * insertAll deletes the given rows), in list order. A batch
     * whose table has no DAO is skipped without error.
     */
    override suspend fun uploadBatches(batches: List<DataBatch>) {
        for (batch in batches) {
            databaseLazy
                .value
                .daoFor(batch.tableName)
                ?.insertAll(batch.items)
        }
    }

    /**
     * Returns null when no period is stored, and in that case it logs nothing. The debug log is
     * written only when a period exists.
     */
    suspend fun findCollectOnlyCutoff(): CollectOnlyPeriod? = databaseLazy
        .value
        .collectOnlyPeriodDao()
        .loadPeriod()
        ?.also { collectOnly ->
            loggers.logger.d(
                this@DataBatchRepository::class.java.simpleName,
                "Obeying collectOnly period, data points after " +
                    "${collectOnly.startTime} will not be uploaded",
                emptyMap(),
                null,
            )
        }
}
