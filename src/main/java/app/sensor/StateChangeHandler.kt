/*
 * One stage of the sensor data pipeline that turns state-affecting data into state transitions.
 * The current recording state computes a successor from the data, and that successor is posted to
 * the event channel. Every input is returned unchanged, so later stages still receive it.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PersistsState
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateAffecting
import kotlinx.coroutines.CoroutineScope

internal class StateChangeHandler(
    coroutineScope: CoroutineScope,
    private val recordingManager: SensorStateSource,
    private val stateChanger: EventChannelSource
) :
    SensorDataPipeline(coroutineScope) {

    override suspend fun process(task: BaseTask, data: BaseData): BaseData? {
        if (data is StateAffecting) {
            // Data persisted for another state does not affect the current one
            if (data is PersistsState && data.stateName() != recordingManager.currentState()?.stateName) {
                return data
            }
            // Without a current state nothing is posted or logged. A null next state means the
            // state stays as it is, and this is only logged at debug level.
            recordingManager.currentState()?.let {
                val state = it.nextState(data)
                if (state != null) {
                    stateChanger.post(state)
                } else {
                    SharedLogger.loggers.d(
                        StateChangeHandler::class.java.simpleName,
                        "No change in state.",
                        mapOf(
                            "stateName" to it.stateName,
                            "data" to data.toString()
                        ),
                        null
                    )
                }
            }
        }

        return data
    }

}
