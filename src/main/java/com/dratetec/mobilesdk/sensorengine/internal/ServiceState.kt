package com.dratetec.mobilesdk.sensorengine.internal

/**
 * Where the recording service is in its start/stop cycle.
 */
enum class ServiceState {
    Stopped,
    Starting,
    Started,
    Stopping,
}
