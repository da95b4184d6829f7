package com.dratetec.mobilesdk.sensorengine.internal

import sensor.LimitTimeContinuation
import kotlinx.coroutines.delay

class StatusPollingCoroutine(private val owner: LimitTimeContinuation) {
    suspend fun run() {
        try {
            owner.statusFlow.emit(1)
            delay(5_000)
        } finally {
            // Runs whether the delay finishes, is cancelled or throws.
            owner.statusFlow.emit(-1)
        }
    }
}
