/*
 * Chooses the crash settings source from the service configuration. It uses the internal API's
 * settings when crash assist is enabled, and otherwise a stub that reports an all-null status and
 * never completes.
 */
package com.talvario.sdk.internal.crash.settings

import com.talvario.mobilesdk.crash.tminternal.TmInternalApi
import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings
import com.talvario.sdk.types.ServiceConfiguration

internal class InternalCrashSettingsFactoryImpl(
    private val tmInternalApi: TmInternalApi,
    private val serviceConfiguration: ServiceConfiguration
) : InternalCrashSettingsFactory {
    override fun create(): InternalCrashSettings =
        if (serviceConfiguration.isCrashAssistEnabled) {
            tmInternalApi.internalCrashSettings
        } else {
            InternalCrashSettingsWithoutCrashAssist()
        }
}
