/*
 * Keeps the current tag connection state, starting as DISCONNECTED, in a MutableStateFlow that
 * only update() writes. Collectors of state get a read-only view and see each new value.
 */
package com.talvario.sdk.internal.tag

import com.talvario.sdk.TagConnectionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class TagConnectionFlowImpl : TagConnectionFlow {
    private val stateFlow: MutableStateFlow<TagConnectionState> =
        MutableStateFlow(TagConnectionState.DISCONNECTED)
    private val readOnlyState: StateFlow<TagConnectionState> = stateFlow.asStateFlow()
    override val state: StateFlow<TagConnectionState>
        get() = readOnlyState

    override fun update(newState: TagConnectionState) {
        // Replaces the value outright, whatever it was; collectors of a StateFlow are not
        // re-notified when the new state equals the current one.
        stateFlow.update { newState }
    }
}
