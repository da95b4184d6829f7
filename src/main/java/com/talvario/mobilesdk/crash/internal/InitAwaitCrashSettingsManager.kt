package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager
import com.talvario.mobilesdk.util.tminternal.util.proxyFlow

/**
 * A [CrashSettingsManager] implementation that waits for the sdk to be initialized before
 * allowing access to the delegate
 */
internal class InitAwaitCrashSettingsManager(
    private val initializer: CrashStateRepository
) : CrashSettingsManager {
    /**
     * Resolved again on every access, so each member suspends until loadCrashState returns and
     * then forwards to the current manager.
     */
    private suspend fun delegate() = initializer.loadCrashState().crashSettingsManager

    override suspend fun enableDevice(shouldEnable: Boolean) =
        delegate().enableDevice(shouldEnable)

    /**
     * Built once here, but the delegate is only looked up through the lambda.
     */
    private val crashDetectionStatusFlow =
        proxyFlow { delegate().crashDetectionStatus }

    override fun getCrashDetectionStatus() = crashDetectionStatusFlow

    override suspend fun refresh() = delegate().refresh()
}
