package com.talvario.sdk.internal.tag

import com.talvario.sdk.TagConnectionState
import kotlinx.coroutines.flow.StateFlow

/**
 * The latest tag connection state, and the way to publish a new one.
 */
interface TagConnectionFlow {
    val state: StateFlow<TagConnectionState>

    fun update(newState: TagConnectionState)
}
