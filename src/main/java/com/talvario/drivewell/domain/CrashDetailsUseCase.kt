/*
 * Returns the active crash straight from the crash SDK service, with no extra filtering or
 * caching.
 */
package com.talvario.drivewell.domain

import com.talvario.drivewell.data.service.CrashSDKService

class CrashDetailsUseCase(private val crashSDKService: CrashSDKService) {

    fun getActiveCrash() = crashSDKService.getActiveCrash()

    companion object {
        const val TAG = "CrashDetailsUseCase"
    }
}
