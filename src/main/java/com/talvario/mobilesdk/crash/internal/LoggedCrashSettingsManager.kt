/*
 * Decorates a CrashSettingsManager so that every member is recorded through CmtApiLogger and
 * forwarded to the delegate. The status flow is wrapped once with logged and shared on the given
 * scope, while enableDevice and refresh run inside slogged.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager
import com.talvario.mobilesdk.crash.api.settings.model.CrashDetectionStatus
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLogger
import com.talvario.mobilesdk.internalcoreapi.tminternal.util.logged
import com.talvario.mobilesdk.internalcoreapi.tminternal.util.slogged
import com.talvario.mobilesdk.util.tminternal.util.shareLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class LoggedCrashSettingsManager(
    private val delegate: CrashSettingsManager,
    private val apiLogger: CmtApiLogger,
    scope: CoroutineScope
) : CrashSettingsManager {
    override fun getCrashDetectionStatus(): Flow<CrashDetectionStatus> = crashDetectionStatusFlow

    /**
     * The flow is built lazily on first access, so wrapping and sharing happen once and every
     * caller receives the same flow instance.
     */
    private val crashDetectionStatusFlow: Flow<CrashDetectionStatus> by lazy {
        (delegate.crashDetectionStatus as Flow<CrashDetectionStatus>).logged(apiLogger, "crashDetectionStatus").shareLog(scope)
    }

    /**
     * The flag is logged in its string form, for example false becomes "false".
     */
    override suspend fun enableDevice(isEnabled: Boolean) = slogged(
        apiLogger, "enableDevice", mapOf("isEnabled" to isEnabled.toString())
    ) {
        delegate.enableDevice(isEnabled)
    }

    override suspend fun refresh() = slogged(apiLogger, "refresh") {
        delegate.refresh()
    }
}
