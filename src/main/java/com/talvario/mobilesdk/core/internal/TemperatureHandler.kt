/*
 * Answers app info queries by waiting for SessionInitializer to produce its component. It then
 * forwards deviceId, installId and regenerateInstallId to that component's AppInfoManager, asking
 * createComponent again on each call.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager

internal class TemperatureHandler(private val initializer: SessionInitializer) : AppInfoManager {
    private suspend fun delegate(): AppInfoManager = initializer.createComponent().getAppInfoManager()

    override suspend fun deviceId(): String {
        return delegate().deviceId()
    }

    override suspend fun installId(): String {
        return delegate().installId()
    }

    override suspend fun regenerateInstallId() {
        delegate().regenerateInstallId()
    }
}
