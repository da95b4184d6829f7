/*
 * Keeps crash settings in step with the session: each non-null session info emitted by the id
 * provider triggers a repository refresh, retried according to the injected configuration's error
 * predicate.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider
import com.talvario.mobilesdk.util.tminternal.util.retryWith
import kotlinx.coroutines.flow.collectLatest

internal class CrashSettingsUpdaterImpl(
    private val idProvider: CmtIdProvider,
    private val crashSettingsRepository: CrashSettingsRepository,
    private val retryConfiguration: DefaultRetryConfiguration
) : CrashSettingsSynchronizer {
    // Refreshes the crash settings whenever a session becomes available.
    override suspend fun syncSettings() {
        // collectLatest cancels a refresh still in progress when newer session info arrives, and
        // null emissions trigger nothing.
        idProvider.sessionInfo.collectLatest { sessionInfo ->
            if (sessionInfo != null) {
                retryWith<Unit>(retryConfiguration.errorPredicate) {
                    crashSettingsRepository.refresh()
                }
            }
        }
    }
}
