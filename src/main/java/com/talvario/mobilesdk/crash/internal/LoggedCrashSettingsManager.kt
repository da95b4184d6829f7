package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager
import com.talvario.mobilesdk.crash.tminternal.settings.model.InternalCrashDetectionStatus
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
    /**
     * lazy builds the logged flow once, on first read, so every reader gets the same instance
     * instead of a new wrapper. scope is used only here, so it is not kept as a property.
     */
    override val crashDetectionStatus: Flow<InternalCrashDetectionStatus> by lazy {
        delegate.crashDetectionStatus.logged(apiLogger, "crashDetectionStatus").shareLog(scope)
    }

    /**
     * isEnabled is logged as a string in the call's parameter map.
     */
    override suspend fun enableDevice(isEnabled: Boolean) = apiLogger.slogged(
        "enableDevice", mapOf("isEnabled" to isEnabled.toString())
    ) {
        delegate.enableDevice(isEnabled)
    }

    override suspend fun refresh() = apiLogger.slogged("refresh") {
        delegate.refresh()
    }
}
