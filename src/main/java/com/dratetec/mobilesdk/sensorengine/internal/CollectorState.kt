package com.dratetec.mobilesdk.sensorengine.internal

/**
 * Where a sensor collector is in its life: started, stopped, or failed.
 */
enum class CollectorState {
    STARTED,
    STOPPED,
    FAILED,
}
