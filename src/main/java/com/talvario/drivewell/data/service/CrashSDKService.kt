/*
 * Declares the crash operations the app calls: observing the active crash as a flow, and sending a
 * crash confirmation, an ambulance answer or a tow request for a crash ID.
 */
package com.talvario.drivewell.data.service

import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import kotlinx.coroutines.flow.Flow

interface CrashSDKService {
    fun getActiveCrash(): Flow<Crash?>

    /**
     * onComplete defaults to null, so callers may leave out the completion callback.
     */
    suspend fun sendCrashResponse(
        crashId: String,
        crashed: Boolean,
        onComplete: ((Boolean, Throwable?) -> Unit)? = null,
    )

    suspend fun sendAmbulanceRequestResponse(
        crashId: String,
        ambulanceRequested: Boolean,
        onComplete: ((Boolean, Throwable?) -> Unit)? = null,
    )

    suspend fun requestTow(
        crashId: String,
        onComplete: ((Boolean, Throwable?) -> Unit)? = null,
    )
}
