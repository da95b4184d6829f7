/*
 * Acts as a pipeline stage that saves Persisted data to the record store. CollectorData and any
 * other type are only logged. Every input is returned unchanged, whether or not it was saved.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.Persisted
import kotlinx.coroutines.CoroutineScope

class PersistedDataHandler(private val store: RecordStore , coroutineScope: CoroutineScope):SensorDataPipeline(coroutineScope) {

    override suspend fun process(task: EmptyTask, data: BaseData): BaseData {
        return persist(data)

    }

    private suspend fun persist(data: BaseData): BaseData{
        // Branches are tried in order, so data that is both Persisted and CollectorData is saved,
        // not skipped.
        when(data){
            is Persisted -> {
                store.saveRecord(data)
            }

            is CollectorData -> {
                SharedLogger.debug(tag = this::class.java.simpleName, message = "Collector data is not persisted")
            }

            else -> {
                SharedLogger.error(
                    tag = this::class.java.simpleName,
                    message = "Unknown data type",
                    data = mapOf("data_type" to data::class.java.simpleName)
                )
            }
        }
        // Returned even when nothing was saved, so later stages still see every item.
        return data
    }

}
