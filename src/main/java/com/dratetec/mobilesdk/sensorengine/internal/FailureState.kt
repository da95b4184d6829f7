package com.dratetec.mobilesdk.sensorengine.internal

/**
 * Whether the service's last start failed.
 */
enum class FailureState {
    None,
    Failed,
}
