package com.dratetec.mobilesdk.sensorengine.tminternal

import kotlinx.coroutines.flow.Flow

/**
 * Debug view of the running sensor engine: the latest map of its state values and the stream of
 * its debug events.
 */
interface DebugInfo {
    val state: Flow<Map<String, Any>>
    val events: Flow<String>
}
