/*
 * A suspend step that compares the device id stored in AppInfoManager with a freshly fetched one
 * and logs at info level when they differ.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.tminternal.logging.LogIt

internal class DeviceIdUsageLogger(
    private val deviceIdFactory: SuspendStringSource,
    private val appInfoManager: AppInfoManager
) : SuspendStep{
    override suspend fun execute() {
        val storedId = appInfoManager.deviceId()
        val generatedId = deviceIdFactory.fetch()
        // Kotlin's != compares the string contents, so a match logs nothing.
        if (storedId != generatedId) {
            LogIt.i(TAG, "Stored and generated device IDs do not match")
        }
    }

    companion object {
        const val TAG = "DeviceIdUsageLogger"
    }
}
