package com.talvario.drivewell.features.crashAssist.data.service

import kotlinx.coroutines.flow.Flow

/** Whether crash assist is on, and the requests to turn it on or refresh it. */
interface CrashAssistSettingsService {
    val isCrashAssistEnabled: Flow<Boolean>
    fun isCrashAssistEnabledSync(): Boolean?
    val shouldEnableCrashAssist: Flow<Boolean>
    val shouldRefreshAssistEnabled: Flow<Unit>
    val shouldStartPNCFlow: Flow<Boolean>
    fun setCrashAssistEnabled(enable: Boolean)
    fun setEnabled(enable: Boolean) = setCrashAssistEnabled(enable)
    fun setShouldEnableCrashAssist(enable: Boolean)
    fun refreshAssistEnabled()
}
