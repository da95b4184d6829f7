/*
 * Turns a user's answer about a detected crash into one SDK call. Both public methods go through
 * confirmCrash, and they differ only in the confirmed flag passed to sendCrashResponse.
 */
package com.talvario.drivewell.domain

import com.talvario.drivewell.data.service.CrashSDKService

class CrashConfirmationUseCase(private val crashSDKService: CrashSDKService) {

    companion object {
        const val TAG = "CrashConfirmationUseCase"
    }

    suspend fun sendCrashCancellation(crashId: String, listener: ((Boolean, Throwable?) -> Unit)? = null) {
        confirmCrash(crashId, confirmed = false, listener)
    }

    suspend fun sendCrashConfirmation(crashId: String, listener: ((Boolean, Throwable?) -> Unit)? = null) {
        confirmCrash(crashId, confirmed = true, listener)
    }

    /**
     * The listener is passed on as it is, so a null listener means there is no result callback.
     */
    private suspend fun confirmCrash(crashId: String, confirmed: Boolean, listener: ((Boolean, Throwable?) -> Unit)? = null) {
        crashSDKService.sendCrashResponse(crashId, confirmed, listener)
    }
}
