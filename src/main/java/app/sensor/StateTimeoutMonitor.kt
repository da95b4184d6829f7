/*
 * Pipeline stage over session states whose transform is an UpstreamTransformLambda bound to this
 * monitor. It can wait out a state's timeout and then produce a StateTimeoutData stamped with the
 * current time.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.SensorFlowEmitContinuation
import com.dratetec.mobilesdk.sensorengine.internal.UpstreamTransformLambda
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

class StateTimeoutMonitor(private val timeProvider: TimeProvider2, coroutineScope: CoroutineScope) : SensorDataPipeline<SessionState, BaseData>(coroutineScope) {

    private suspend fun awaitStateTimeout(state: SessionState): StateTimeoutData {
        // For example, timeoutSeconds 30 gives 30000 ms. Cancelling the coroutine during the delay
        // ends it with no log line and no result.
        val timeoutMillis = TimeUnit.SECONDS.toMillis(state.timeoutSeconds)
        delay(timeoutMillis)
        SharedLogger.loggers.debug(this.javaClass.simpleName, "State timeout expired.", emptyMap(), null)
        // The time is read after the wait, so the stamp marks when the timeout fired.
        return StateTimeoutData(timeProvider.now())
    }

    override fun process(task: SessionState, data: BaseData, mr: SensorFlowEmitContinuation): BaseData {
        throw IllegalStateException("unused")
    }

    override fun createTransform(): (Any?) -> Any? {
        return UpstreamTransformLambda(this)
    }
}
