package com.talvario.drivewell.data.service

import app.sensor.TransformingFlow3
import com.talvario.drivewell.app.service.BaseService
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import dagger.Lazy
import kotlinx.coroutines.flow.Flow

class CrashSDKServiceHandler(
    private val crashFlowManager: CrashFlowManager,
    private val crashManager: Lazy,
) : BaseService(), CrashSDKService {

    /**
     * A new wrapper is built on every call.
     */
    override fun getActiveCrash(): Flow<Crash?> =
        TransformingFlow3(crashFlowManager.getActiveCrash(), 27)

    /**
     * The cast throws ClassCastException if get() returns anything other than a CrashManager. None
     * of these methods catch it.
     */
    override suspend fun sendCrashResponse(
        crashId: String,
        crashed: Boolean,
        onComplete: ((Boolean, Throwable?) -> Unit)?,
    ) {
        (crashManager.get() as CrashManager).confirmCrash(crashId, crashed, onComplete)
    }

    override suspend fun sendAmbulanceRequestResponse(
        crashId: String,
        ambulanceRequested: Boolean,
        onComplete: ((Boolean, Throwable?) -> Unit)?,
    ) {
        (crashManager.get() as CrashManager).requestHelp(crashId, ambulanceRequested, onComplete)
    }

    override suspend fun requestTow(
        crashId: String,
        onComplete: ((Boolean, Throwable?) -> Unit)?,
    ) {
        (crashManager.get() as CrashManager).requestTow(crashId, onComplete = onComplete)
    }
}
