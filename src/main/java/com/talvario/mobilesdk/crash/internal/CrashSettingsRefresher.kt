/*
 * Retry task whose run() only refreshes the crash settings repository, suspending until that
 * refresh completes.
 */
package com.talvario.mobilesdk.crash.internal

import javax.inject.Inject

internal class CrashSettingsRefresher @Inject constructor(
    private val crashSettingsRepository: CrashSettingsRepository,
): CrashRetryTask {
    override suspend fun run() {
        crashSettingsRepository.refresh()
    }
}
