/*
 * TowService that defers to the tow service of the loaded crash state. Every requestTow call first
 * resolves that delegate, then forwards crashId and extras to it unchanged.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.TowService

internal class InitAwaitTowService(
    private val initializer: CrashStateRepository
) : TowService {

    /**
     * Suspends until initializer.loadCrashState() returns, so requests made earlier wait for
     * initialization.
     */
    private suspend fun awaitDelegate(): TowService {
        return initializer.loadCrashState().roadsideServiceManager.services.towService
    }

    override suspend fun requestTow(crashId: String, extras: Map<String, Any>) {
        awaitDelegate().requestTow(crashId, extras)
    }
}
