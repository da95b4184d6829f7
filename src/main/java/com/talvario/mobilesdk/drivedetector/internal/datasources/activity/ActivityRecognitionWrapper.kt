package com.talvario.mobilesdk.drivedetector.internal.datasources.activity

import com.talvario.mobilesdk.drivedetector.internal.datasources.uat.OsActivityTransitionResult
import kotlinx.coroutines.flow.Flow

/** Activity recognition updates from the OS, as flows that request on collect and stop on cancel. */
internal interface ActivityRecognitionWrapper {
    /** The permissions the updates need. */
    val permissionsNeeded: List<String>

    fun observeActivityUpdates(intervalMillis: Long): Flow<OsActivityRecognitionResult>

    fun observeActivityUpdatesForTuple(intervalMillis: Long): Flow<OsActivityRecognitionResult>

    fun observeActivityTransitionUpdatesForTuple(batchUpdates: Boolean): Flow<OsActivityTransitionResult>
}
