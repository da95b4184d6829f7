/*
 * Implements CrashSDKService by delegation. The active crash comes from the flow manager, and the
 * three response calls go to a lazily obtained crash manager, which receives the crash ID and
 * callback unchanged.
 */
package com.talvario.drivewell.data.service

import com.talvario.drivewell.app.service.BaseService
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import dagger.Lazy
import kotlinx.coroutines.flow.Flow

/**
 * crashManager is a dagger.Lazy, so the manager is created on the first get() call, and later
 * calls return that same instance.
 */
class CrashSDKServiceHandler(
    private val crashFlowManager: CrashFlowManager,
    private val crashManager: Lazy<CrashManager>,
) : BaseService(), CrashSDKService {

    /**
     * Passes the flow manager's active crash through unchanged.
     */
    override fun getActiveCrash(): Flow<Crash?> =
        crashFlowManager.getActiveCrash() as Flow<Crash?>

    /**
     * Sends the user's crash answer to confirmCrash, with crashed passed through as given.
     */
    override suspend fun sendCrashResponse(
        crashId: String,
        crashed: Boolean,
        onComplete: ((Boolean, Throwable?) -> Unit)?,
    ) {
        (crashManager.get() as CrashManager).confirmCrash(crashId, crashed, onComplete)
    }

    /**
     * Sends the ambulance answer to the manager's requestHelp, using the same crash ID and
     * callback.
     */
    override suspend fun sendAmbulanceRequestResponse(
        crashId: String,
        ambulanceRequested: Boolean,
        onComplete: ((Boolean, Throwable?) -> Unit)?,
    ) {
        (crashManager.get() as CrashManager).requestHelp(crashId, ambulanceRequested, onComplete)
    }

    /**
     * Only crashId and the named onComplete are passed, so any other parameters of the manager's
     * requestTow keep their defaults.
     */
    override suspend fun requestTow(
        crashId: String,
        onComplete: ((Boolean, Throwable?) -> Unit)?,
    ) {
        (crashManager.get() as CrashManager).requestTow(crashId, onComplete = onComplete)
    }
}
