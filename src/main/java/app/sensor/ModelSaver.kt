package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.SaveModelTask
import com.dratetec.mobilesdk.sensorengine.internal.SaveResult
import kotlinx.coroutines.withContext

/**
 * Moves a downloaded model from its temporary directory into its destination on the IO
 * dispatcher (SaveModelTask), and tells the sensor flow the model is ready once it is there
 * (case 5 of ServiceFactory). An IOException of the move propagates to the save worker.
 */
internal class ModelSaver(
    val sensorFlowWrapper: SensorSink,
    val dispatcherProvider: EngineDispatcherProvider,
) : SensorClassifier {

    override suspend fun classify(flowState: FlowState): SaveResult {
        val callSiteInfo =
            mapOf("filename" to flowState.compositeKey.toString(), "id" to flowState.workerId.toString())
        return withContext(dispatcherProvider.ioDispatcher) {
            SaveModelTask(callSiteInfo, this@ModelSaver, flowState).save(this)
        }
    }
}
