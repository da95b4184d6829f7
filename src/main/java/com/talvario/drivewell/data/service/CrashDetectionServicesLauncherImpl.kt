/*
 * Keeps two background services running in the crash assist scope only while crash assist is
 * enabled. runServices collects the enabled flag from CrashManager, and each emitted value either
 * starts both services or cancels them. The two Job fields are the shared state: a start launches
 * a service only when its job is missing or inactive, and a stop cancels whatever job is held.
 */
package com.talvario.drivewell.data.service

import com.talvario.drivewell.common.data.service.AppServicesLauncher
import com.talvario.drivewell.di.qualifier.ActiveCrashUpdaterServiceQualifier
import com.talvario.drivewell.di.qualifier.CrashListRefresherServiceQualifier
import com.talvario.drivewell.features.account.data.service.AppService
import com.talvario.drivewell.features.crashAssist.di.qualifier.CrashAssistScope
import com.talvario.sdk.CLog
import dagger.Lazy
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class CrashDetectionServicesLauncherImpl(
    @CrashAssistScope private val scope: CoroutineScope,
    @ActiveCrashUpdaterServiceQualifier private val activeCrashUpdaterService: Lazy<AppService>,
    @CrashListRefresherServiceQualifier private val crashListRefresherService: Lazy<AppService>,
    private val crashManager: Lazy<CrashManager>,
) : AppServicesLauncher {

    /**
     * Null until the first start, and kept after a cancel so the isActive check can replace it.
     */
    private var activeCrashUpdaterServiceJob: Job? = null
    private var crashListRefresherServiceJob: Job? = null

    override fun runServices() {
        scope.launch {
            // If this flow throws, catch logs the error and the collection ends, so later flag
            // changes no longer start or stop the services.
            crashManager.get().crashAssistEnabled
                .catch { CLog.e(TAG, "crashAssistEnabled: ", it) }
                .collect { isEnabled ->
                    if (isEnabled) startServices()
                    else stopServices("Crash assist disabled!")
                }
        }
    }

    private fun startServices() {
        // A null, completed or cancelled job counts as not active. So enabled, then disabled, then
        // enabled relaunches each service, while a repeated true leaves a running one alone.
        if (crashListRefresherServiceJob?.isActive != true) {
            crashListRefresherServiceJob = scope.launch {
                try {
                    // Lazy.get() creates the service on first use. A thrown exception is logged
                    // here instead of reaching the scope.
                    crashListRefresherService.get().run()
                } catch (e: Exception) {
                    CLog.e(TAG, "crashListRefresherService: ", e)
                }
            }
        }
        if (activeCrashUpdaterServiceJob?.isActive != true) {
            activeCrashUpdaterServiceJob = scope.launch {
                try {
                    activeCrashUpdaterService.get().run()
                } catch (e: Exception) {
                    CLog.e(TAG, "activeCrashUpdaterService: ", e)
                }
            }
        }
    }

    private fun stopServices(reason: String) {
        // The ?. call skips a job that was never launched, and the reason goes into the
        // cancellation exception.
        crashListRefresherServiceJob?.cancel(CancellationException("Crash List Refresher Service: $reason"))
        activeCrashUpdaterServiceJob?.cancel(CancellationException("Active Crash Updater Service: $reason"))
    }

    companion object {
        private const val TAG = "CrashDetectionServicesLauncherImpl"
    }
}
