package com.dratetec.mobilesdk.sensorengine.internal

/**
 * The recording state the engine is set to: recording, collecting only, or off.
 */
enum class SyncAction {
    ON,
    COLLECT_ONLY,
    OFF,
}
