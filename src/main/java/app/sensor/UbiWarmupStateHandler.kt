/*
 * Tags persisted data with the latest tracking state seen, so call order matters: a PersistsState
 * item gets the name from the StateData processed before it, or UBI_WARMUP if none came first.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PersistsState
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import kotlinx.coroutines.CoroutineScope

class UbiWarmupStateHandler(
  coroutineScope: CoroutineScope,
  val dataCustodian: StateRecorder
) : SensorDataPipeline(coroutineScope) {


  var lastSourceName: String = "UBI_WARMUP"

  override suspend fun process(task: BaseTask, data: BaseData): BaseData {
    // Any other task type throws ClassCastException.
    task as DataFinalizationConfiguration
    return processData(task, data)
  }

  suspend fun processData(task: DataFinalizationConfiguration, data: BaseData): BaseData {
    return when (data) {
      is PersistsState -> {
        data.applySourceName(lastSourceName)
        data
      }

      is StateData -> {
        lastSourceName = data.trackingState
        // The name updates either way, but the state is recorded only when the task enables it.
        if (task.isDataCustodianEnabled) dataCustodian.recordState(data)
        data
      }

      else -> data
    }
  }
}
