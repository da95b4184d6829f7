/*
 * Keeps a mutable key-value map and, after every change, publishes an immutable copy of it to a
 * replaying state flow. Event strings go to a separate replaying flow, so a late subscriber gets
 * only the latest snapshot or event.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.tminternal.DebugInfo
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class DebugStateStore : DebugInfo, EventTracker {

    /**
     * Every emission publishes a copy of this map, not the instance itself.
     */
    private val values = mutableMapOf<String, Any>()

    /**
     * Replay of one with DROP_OLDEST means tryEmit never fails, so writers never suspend and only
     * the newest value is kept.
     */
    private val stateFlow = MutableSharedFlow<Map<String, Any>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val eventFlow = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val events = eventFlow.asSharedFlow()

    override fun put(key: String, value: Any) {
        values[key] = value
        // toMap copies the map, so later writes cannot change a snapshot already handed out.
        stateFlow.tryEmit(values.toMap())
    }

    override fun track(key: String) {
        values.remove(key)
        stateFlow.tryEmit(values.toMap())
    }

    override fun trackAll(map: Map<String, Any>) {
        map.forEach { (key, value) ->
            this@DebugStateStore.values[key] = value
        }
        stateFlow.tryEmit(this@DebugStateStore.values.toMap())
    }

    override fun remove(event: String) {
        eventFlow.tryEmit(event)
    }

    override val state: Flow<Map<String, Any>> = stateFlow.asSharedFlow()


}
