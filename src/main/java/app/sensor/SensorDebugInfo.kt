/*
 * Exposes debug state and events as cold flows that do no work until collected.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.DebugEventsGetter
import com.dratetec.mobilesdk.sensorengine.tminternal.DebugInfo
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal class SensorDebugInfo(
    val source: SensorEngineInitializer
) : DebugInfo {

    /**
     * Each collection calls loadState again, so it waits for a fresh snapshot from source before
     * emitting its state.
     */
    override val state =
        flow { emitAll(loadState().state) }
    /**
     * Events come from DebugEventsGetter, built around this instance each time the flow is
     * collected.
     */
    override val events = flow { emitAll(DebugEventsGetter(this@SensorDebugInfo).run()) }

    /**
     * Suspends until source.getSnapshot() returns, then reads its debugInfo.
     */
    suspend fun loadState(): DebugInfo {
        return source.getSnapshot().debugInfo
    }
}
