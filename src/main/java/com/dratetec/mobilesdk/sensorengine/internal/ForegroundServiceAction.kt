package com.dratetec.mobilesdk.sensorengine.internal

/**
 * What to do with the recording foreground service: start or stop it now or after a delay, or stop
 * it only if it is already running.
 */
enum class ForegroundServiceAction {
    START,
    START_DELAYED,
    STOP,
    STOP_DELAYED,
    STOP_IF_ALREADY_STARTED,
}
