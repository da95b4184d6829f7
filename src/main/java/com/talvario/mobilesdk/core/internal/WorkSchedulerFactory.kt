/*
 * Declares three abstract methods that each take a concrete scheduling or refresh object and
 * return a value of a more general type, plus a helper that gets the WorkManager instance for a
 * context.
 */
package com.talvario.mobilesdk.core.internal

import android.content.Context
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationRefresher

internal abstract class WorkSchedulerFactory {

    abstract fun workSuspendHandlerFactory(request: WorkTaskRequest): SuspendHandler

    abstract fun remoteConfigRefreshSchedulerFactory(scheduler: RemoteConfigRefreshScheduler): SuspendJob

    abstract fun remoteConfigRefresher(refresher: SdkConfigurationRefresherImpl): SdkConfigurationRefresher

    companion object {
        fun workManagerProvider(context: Context): WorkManager {
            return WorkManagerImpl.getInstance(context)
        }
    }
}
