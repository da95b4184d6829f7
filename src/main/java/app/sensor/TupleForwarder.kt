package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.CoroutineScope

/**
 * The filter engine's semantic label processor (ProcessorGroup's filterEngineProcessor slot; case 6 of
 * ServiceFactory builds it). No caller says what it writes or what it takes from the
 * ActivityConfirmationIntentFactory that ServiceFactory also hands it (no file holds that class), so
 * each datum goes on downstream as it came.
 */
internal class TupleForwarder(coroutineScope: CoroutineScope) : SensorDataPipeline(coroutineScope) {

    override suspend fun process(config: BaseTask, data: BaseData): BaseData? = processTuple(data)

    suspend fun processTuple(data: BaseData): BaseData = data
}
