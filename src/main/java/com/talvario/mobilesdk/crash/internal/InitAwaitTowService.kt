package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.TowService

internal class InitAwaitTowService(
    private val initializer: SyncPrefsListener
) : TowService {

    /**
     * Suspends until initializer.await() returns, so requests made earlier wait for
     * initialization.
     */
    private suspend fun awaitDelegate(): TowService {
        return initializer.await().roadsideServiceManager.services.towService
    }

    override suspend fun requestTow(crashId: String, extras: Map<String, Any>) {
        awaitDelegate().requestTow(crashId, extras)
    }
}
