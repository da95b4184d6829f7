/*
 * Posts device settings through the syncher each time the device-level crash detection flag takes
 * a new non-null value. runIn launches one long-lived collector in the given scope, and a posting
 * failure is logged instead of ending it.
 */
package com.talvario.sdk.internal.devicesettings

import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings
import com.talvario.sdk.CLog
import com.talvario.sdk.SyncherAccessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class PostDeviceSettingsTriggerImpl(
    private val internalCrashSettings: InternalCrashSettings,
    private val syncherAccessor: SyncherAccessor,
) : PostDeviceSettingsTrigger {

    private fun postDeviceSettingsSafely() {
        try {
            syncherAccessor.postDeviceSettings()
        } catch (t: Throwable) {
            CLog.e("PostDeviceSettingsTrigger", "Posting device settings failed", t)
        }
    }

    override fun runIn(scope: CoroutineScope) {
        scope.launch {
            // Example: a sequence of flag values null, true, true, false leads to posts only on
            // the first true and then on false.
            internalCrashSettings.internalCrashDetectionStatus
                .map { it.isEnabledForDevice }
                .filterNotNull()
                .distinctUntilChanged()
                .collectLatest { postDeviceSettingsSafely() }
        }
    }
}
