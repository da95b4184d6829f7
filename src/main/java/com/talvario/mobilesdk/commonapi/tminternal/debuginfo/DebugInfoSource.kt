package com.talvario.mobilesdk.commonapi.tminternal.debuginfo

import kotlinx.coroutines.flow.Flow

/**
 * The debug state and events pushed to the matching [DebugInfoSink].
 */
interface DebugInfoSource {
    val state: Flow<Map<String, Any>>

    val events: Flow<Any>
}
