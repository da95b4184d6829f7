/*
 * Exposes CrashDataSource as the public CrashManager, forwarding both the crash list and refresh
 * unchanged to the repository.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import javax.inject.Inject

internal class CrashRepositoryManager @Inject constructor(
    private val crashRepository: CrashDataSource
) : CrashManager {
    override fun getCrashes() = crashRepository.crashes

    override suspend fun refresh() = crashRepository.refresh()
}
