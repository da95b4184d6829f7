/*
 * Forwards EMS requests to the emsService reached through the roadside service manager from
 * loadCrashState, so each request suspends until that state is returned.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.EmsService

internal class InitAwaitEmsService(private val initializer: CrashStateRepository) : EmsService {
    private suspend fun delegate(): EmsService = initializer
        .loadCrashState()
        .roadsideServiceManager
        .services.emsService
    override suspend fun requestEms(type: String, params: Map<String, Any>) =
        delegate().requestEms(type, params)
}
