/*
 * Sends the user's ambulance choice for a crash. requestHelp and cancelHelp both call the private
 * overload, which passes true or false to sendAmbulanceRequestResponse.
 */
package com.talvario.drivewell.domain

import com.talvario.drivewell.data.service.CrashSDKService

class CrashHelpUseCase(private val crashSDKService: CrashSDKService) {

    suspend fun requestHelp(crashId: String, listener: ((Boolean, Throwable?) -> Unit)? = null) {
        requestHelp(crashId, true, listener)
    }

    suspend fun cancelHelp(crashId: String, listener: ((Boolean, Throwable?) -> Unit)? = null) {
        requestHelp(crashId, false, listener)
    }

    /**
     * Kotlin picks this overload from the Boolean argument, because the public requestHelp has no
     * such parameter.
     */
    private suspend fun requestHelp(crashId: String, request: Boolean, listener: ((Boolean, Throwable?) -> Unit)? = null) {
        crashSDKService.sendAmbulanceRequestResponse(crashId, request, listener)
    }

    companion object {
        const val TAG = "CrashHelpUseCase"
    }
}
