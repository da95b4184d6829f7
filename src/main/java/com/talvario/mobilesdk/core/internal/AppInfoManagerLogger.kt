/*
 * Wraps an AppInfoManager so that only regenerateInstallId runs inside slogged with the ApiLogger
 * under the name "regenerateInstallId"; deviceId and installId go straight to the delegate.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.tminternal.apilog.ApiLogger
import com.talvario.mobilesdk.core.tminternal.apilog.slogged

internal class AppInfoManagerLogger(
    private val delegate: AppInfoManager,
    private val apiLogger: ApiLogger,
) : AppInfoManager {
    override suspend fun deviceId() = delegate.deviceId()

    override suspend fun installId() = delegate.installId()

    override suspend fun regenerateInstallId() {
        slogged(apiLogger, "regenerateInstallId") {
            delegate.regenerateInstallId()
        }
    }
}
