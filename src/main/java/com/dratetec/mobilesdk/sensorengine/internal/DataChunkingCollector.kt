/*
 * Reads rows from a group's tables in table order and emits them downstream as lists of DataBatch,
 * each list holding at most the group's batch size of items. collect fetches the collect-only
 * cutoff once and then calls collectBatches repeatedly. Both share the mutable tablesToDo list.
 * collectBatches drops a table from that list once the table runs dry, and emission stops when the
 * list is empty.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DataBatchRepository
import app.sensor.CollectOnlyPeriod
import app.sensor.SharedLogger
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.DataBatch
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableGroup
import kotlinx.coroutines.flow.FlowCollector

internal class DataChunkingCollector(
    private val tableGroup: TableGroup,
    private val databaseLazy: DataBatchRepository,
) {

    suspend fun collect(collector: FlowCollector<List<DataBatch>>) {
        val tablesToDo = tableGroup.tableNames().toMutableList()
        val chunk = tableGroup.batchSize()
        val encodedCutoff = databaseLazy.findCollectOnlyCutoff()

        if (tablesToDo.isEmpty()) {
            return
        }

        var batches = collectBatches(chunk, tablesToDo, databaseLazy, encodedCutoff, collector)
        // An empty result is not emitted, but the loop still goes on until every table has been
        // dropped from tablesToDo.
        while (true) {
            if (batches.isNotEmpty()) {
                SharedLogger.loggers.debug(
                    collector::class.java.simpleName,
                    "Sending data chunk",
                    batches.associate { it.tableName to it.items.size.toString() },
                    null,
                )
                collector.emit(batches)
            }
            if (tablesToDo.isEmpty()) {
                return
            }
            batches = collectBatches(chunk, tablesToDo, databaseLazy, encodedCutoff, collector)
        }
    }

    private suspend fun collectBatches(
        chunk: Int,
        tables: MutableList<String>,
        repo: DataBatchRepository,
        encodedCutoff: CollectOnlyPeriod?,
        collector: FlowCollector<List<DataBatch>>
    ): List<DataBatch> {
        val response = mutableListOf<DataBatch>()

        // Fills one chunk across tables. For example, with chunk 100, table A returns 60 rows, so
        // A is dropped and 40 are asked of B. If B returns all 40, B stays first in the list and
        // the next call starts from it.
        while (response.sumOf { it.items.size.toLong() } < chunk && tables.isNotEmpty()) {
            val tableName = tables.first()
            // Asks only for what is left of the chunk, so the emitted list never exceeds chunk
            // items.
            val size = chunk - response.sumOf { it.items.size.toLong() }

            // ActivityData is limited by the cutoff's startTime and every other table by
            // encodedStartTime. Without a cutoff, Long.MAX_VALUE sets no time limit.
            val cutoff = if (encodedCutoff != null) {
                if (tableName == "ActivityData") encodedCutoff.startTime else encodedCutoff.encodedStartTime
            } else {
                Long.MAX_VALUE
            }
            val batch = (repo.databaseLazy.value as SensorEngineDatabase)
                .tableDao(tableName)
                ?.getOlderThan(size, cutoff)
            SharedLogger.loggers.debug(
                collector::class.java.simpleName,
                "Constructing data chunk",
                response.associate { it.tableName to it.items.size.toString() }
                    .plus(mapOf("${tableName}_current" to batch?.size.toString())),
                null,
            )
            // A table with no DAO or with no rows is dropped without adding anything, so the loop
            // moves on to the next table.
            if (batch == null || batch.isEmpty()) {
                tables.removeAt(0)
                continue
            }
            // A batch shorter than requested means the table is exhausted, so it is dropped. A
            // full batch keeps it at the head for the next call.
            if (batch.size < size) {
                tables.removeAt(0)
                response.add(DataBatch(tableName, batch))
            } else {
                response.add(DataBatch(tableName, batch))
            }
        }

        return response
    }
}
