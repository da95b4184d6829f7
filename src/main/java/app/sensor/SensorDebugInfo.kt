package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.DebugEventsGetter
import com.dratetec.mobilesdk.sensorengine.internal.DebugInfoContinuation
import com.dratetec.mobilesdk.sensorengine.internal.FlowTransformCollector
import com.dratetec.mobilesdk.sensorengine.tminternal.DebugInfo
import kotlinx.coroutines.flow.flow

internal class SensorDebugInfo(
    val source: SensorEngineInitializer
) : DebugInfo {

    /**
     * Both are cold flows, so each collector starts its own collection.
     */
    override val state =
        flow(FlowTransformCollector(DebugInfoContinuation(this, null), null))
    override val events = flow(FlowTransformCollector(DebugEventsGetter(this, null), null))

    /**
     * Suspends until source.awaitReal() returns, then reads stateDebug.
     */
    suspend fun loadState(): Any? {
        return source.awaitReal().stateDebug
    }
}
