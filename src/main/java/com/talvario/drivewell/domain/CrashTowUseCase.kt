/*
 * Starts a tow request for a crash on the IO dispatcher. The outcome is reported only through the
 * optional listener.
 */
package com.talvario.drivewell.domain

import com.talvario.drivewell.common.util.DispatcherProvider
import com.talvario.drivewell.data.service.CrashSDKService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CrashTowUseCase(
    private val crashSDKService: CrashSDKService,
    private val dispatcherProvider: DispatcherProvider
) {
    suspend fun requestTow(crashId: String, listener: ((Boolean, Throwable?) -> Unit)? = null) {
        // A new scope is created for each call and the launch is not awaited, so requestTow
        // returns before the SDK call finishes.
        CoroutineScope(dispatcherProvider.io).launch {
            crashSDKService.requestTow(crashId, listener)
        }
    }

    companion object {
        const val TAG = "CrashTowUseCase"
    }
}
