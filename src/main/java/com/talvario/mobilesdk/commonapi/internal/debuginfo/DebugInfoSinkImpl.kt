/*
 * Holds a merged key-value debug state and a stream of debug events, exposing both only as
 * read-only flows. Writers add or remove state keys through atomic update calls and push events
 * without suspending.
 */
package com.talvario.mobilesdk.commonapi.internal.debuginfo

import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink
import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSource
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class DebugInfoSinkImpl : DebugInfoSink, DebugInfoSource {

    private val _state = MutableStateFlow(mapOf<String, Any>())
    override val state: Flow<Map<String, Any>> = _state.asStateFlow()

    /**
     * With 128 extra slots and DROP_OLDEST, tryEmit never suspends or fails; a full buffer
     * discards its oldest event instead.
     */
    private val _events = MutableSharedFlow<Any>(
        extraBufferCapacity = 128,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val events: Flow<Any> = _events.asSharedFlow()

    override fun pushEvent(event: Any) {
        _events.tryEmit(event)
    }

    override fun addState(state: Map<String, Any>) {
        // Incoming keys win: adding {a=2} to {a=1, b=3} gives {a=2, b=3}.
        _state.update { map -> map + state }
    }

    override fun removeState(vararg keys: String) {
        _state.update { map ->
            map.toMutableMap().apply {
                // With no keys given, the map is copied unchanged.
                if (keys.isNotEmpty()) {
                    this.keys.removeAll(keys)
                }
            }
        }
    }
}
