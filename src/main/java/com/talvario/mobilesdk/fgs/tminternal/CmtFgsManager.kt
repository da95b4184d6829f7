package com.talvario.mobilesdk.fgs.tminternal

import kotlinx.coroutines.flow.Flow

/** Starts the foreground service while it is required, and tells whether it is running. */
interface CmtFgsManager {
    val isRunning: Flow<Boolean>

    fun setRequired(required: Boolean)
}
