package com.talvario.mobilesdk.drivedetector.internal.restart

import kotlinx.coroutines.flow.Flow

/** Emits each time the detecting stage should be restarted. */
interface RestartManager {
    fun restartRequests(): Flow<Unit>
}
