package com.dratetec.mobilesdk.sensorengine.internal

/**
 * Outcome of saving a downloaded model: saved, worth another attempt, or failed for good.
 */
enum class SaveResult {
    Success,
    Retry,
    Failure;

    companion object {
        val SUCCESS = Success
    }
}
