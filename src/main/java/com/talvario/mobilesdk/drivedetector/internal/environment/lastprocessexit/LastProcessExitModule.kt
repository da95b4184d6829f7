/*
 * Picks the exit-detail source: the full provider when buildVersion reports Android 30 or newer,
 * otherwise the unavailable one. Each Provider is asked for an instance only on its own branch.
 */
package com.talvario.mobilesdk.drivedetector.internal.environment.lastprocessexit

import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion
import javax.inject.Provider
internal object LastProcessExitModule {
    fun getProcessExitDetailProvider(
        buildVersion: BuildVersion,
        processExitDetailProviderImpl: Provider<out ProcessExitDetailProvider>,
        processExitDetailProviderUnavailableImpl: Provider<out ProcessExitDetailProvider>
    ): ProcessExitDetailProvider =
        if (buildVersion.isAndroid30OrNewer()) {
            processExitDetailProviderImpl.get()
        } else {
            processExitDetailProviderUnavailableImpl.get()
        }

    /**
     * Builds a fresh mapper on every call rather than sharing one.
     */
    fun provideApplicationExitInfoReasonMapper(): ApplicationExitInfoReasonMapper {
        return ApplicationExitInfoReasonMapper()
    }
}
