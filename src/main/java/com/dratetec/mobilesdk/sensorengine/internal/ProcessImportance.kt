package com.dratetec.mobilesdk.sensorengine.internal

/**
 * This process's importance to the system, from ActivityManager.RunningAppProcessInfo.importance
 * (ProcessImportanceProvider maps the codes).
 */
enum class ProcessImportance {
    FOREGROUND,
    FOREGROUND_SERVICE,
    TOP_SLEEPING,
    VISIBLE,
    PERCEPTIBLE,
    SERVICE,
    CACHED,
    OTHER,
}
