/*
 * Refreshes the crash polling configuration for each signed-in session: execute() follows the
 * session flow and retries the repository refresh through retryWith with the configured error
 * predicate.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtSessionInfo
import com.talvario.mobilesdk.util.tminternal.util.retryWith
import kotlinx.coroutines.flow.collectLatest

/**
 * Refreshes the crash polling configuration, with retries, whenever a session is available.
 */
internal class CrashPollingConfigurationUpdaterImpl(
    private val crashPollingConfigurationRepository: CrashPollingRepository,
    private val idProvider: CmtIdProvider,
    private val retryConfiguration: DefaultRetryConfiguration,
) : SuspendableCrashTask {

    override suspend fun execute() {
        // collectLatest cancels a refresh still in progress, retries included, when a newer
        // session value arrives, including a null one.
        idProvider.sessionInfo.collectLatest { sessionInfo: CmtSessionInfo? ->
            if (sessionInfo != null) {
                retryWith<Unit>(retryConfiguration.errorPredicate) {
                    crashPollingConfigurationRepository.refresh()
                }
            }
            // no action in the logged out case
        }
    }

}
