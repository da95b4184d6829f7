/*
 * Adapts the crash SDK's managers to the app's CrashManager interface and exposes the crash list
 * and the crash-assist enabled state as flows. At construction, three collectors start on the
 * injected scope. One turns each settings-service value into a device enable call, one re-fetches
 * the SDK settings on each refresh signal, and one writes the SDK's enabled state back to the
 * settings service. Triage and tow actions run on the default dispatcher. They report their
 * outcome to an optional listener as a success flag plus an Exception carrying a short reason.
 */
package com.talvario.drivewell.data.service

import com.talvario.drivewell.common.util.DispatcherProvider
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsService
import com.talvario.drivewell.features.crashAssist.di.qualifier.CrashAssistScope
import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager as SdkCrashManager
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager
import com.talvario.mobilesdk.crash.api.crashtriage.error.CrashNotFoundError
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager
import com.talvario.mobilesdk.crash.api.roadside.error.RoadsideServiceNotAvailableError
import com.talvario.mobilesdk.crash.api.roadside.error.TowAlreadyRequestedError
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager
import com.talvario.mobilesdk.crash.api.settings.model.CrashDetectionStatus
import com.talvario.sdk.CLog
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

/**
 * The two internal properties are readable from the rest of the module. The scope controls how
 * long the collectors started in init keep running.
 */
class CrashManagerImpl(
    @CrashAssistScope private val scope: CoroutineScope,
    internal val crashSettingsManager: CrashSettingsManager,
    private val crashManager: SdkCrashManager,
    private val crashTriageManager: CrashTriageManager,
    private val roadsideServiceManager: RoadsideServiceManager,
    internal val crashAssistSettingsService: CrashAssistSettingsService,
    private val dispatcherProvider: DispatcherProvider
) : CrashManager {

    companion object {
        private const val TAG = "CrashManager"
    }

    /**
     * The casts are unchecked, so an element of the wrong type would only fail when it is read.
     * Because distinctUntilChanged compares lists with equals, a re-emitted equal list is dropped.
     * flowOn moves only the upstream work onto the default dispatcher, not the collector.
     */
    @Suppress("UNCHECKED_CAST")
    override val crashes: Flow<List<Crash>> = NonProcessingCrashFlow(crashManager.crashes as Flow<List<Crash>>)
        .distinctUntilChanged()
        .flowOn(dispatcherProvider.default)

    /**
     * There is no flowOn here, so upstream work runs in whatever context collects it.
     */
    @Suppress("UNCHECKED_CAST")
    override val crashAssistEnabled: Flow<Boolean> = CrashAssistStatusFlow(crashSettingsManager.crashDetectionStatus
        as Flow<CrashDetectionStatus>)

    /**
     * Properties initialise in declaration order, so crashAssistEnabled is already set when the
     * third collector reads it.
     */
    init {
        scope.launch {
            // Values are handled one at a time, so a slow enableDevice call delays the next value.
            // An exception from setCrashAssistEnabled ends this collector.
            crashAssistSettingsService.shouldEnableCrashAssist
                .onEach { CLog.i(TAG, "shouldEnableCrashAssist: $it") }
                .collect { setCrashAssistEnabled(it) }
        }

        scope.launch {
            // The emitted value is only logged; each emission triggers the same refresh.
            crashAssistSettingsService.shouldRefreshAssistEnabled
                .onEach { CLog.i(TAG, "shouldRefreshAssistEnabled: $it") }
                .collect { refreshAssistEnabled() }
        }

        scope.launch {
            crashAssistEnabled
                .onEach { CLog.i(TAG, "crashAssistEnabled: $it") }
                .collect { crashAssistSettingsService.setEnabled(it) }
        }
    }

    override fun refreshCrashes() {
        // This returns at once. The work runs in a new scope on the io dispatcher rather than the
        // injected scope, so cancelling the injected scope does not stop it. Only IOException is
        // caught here.
        CoroutineScope(dispatcherProvider.io).launch {
            try {
                CLog.i(TAG, "Calling refreshCrashes")
                crashManager.refresh()
            } catch (t: IOException) {
                CLog.d(TAG, "Unable to refresh crashes: ${t.message}")
            }

        }
    }

    /**
     * Every Exception is logged and swallowed, so the refresh collector in init keeps running
     * after a failed refresh.
     */
    override suspend fun refreshAssistEnabled() = withContext(dispatcherProvider.default) {
        try {
            CLog.i(TAG, "Calling refreshAssistEnabled")
            crashSettingsManager.refresh()
        } catch (t: Exception) {
            CLog.e(TAG, "Unable to refresh crash assist enabled state due to ", t)
        }
    }

    /**
     * This passes through to the roadside manager with no dispatcher change or error handling.
     */
    override fun availableServices(crashId: String): Flow<List<RoadsideServiceType>?> =
        roadsideServiceManager.availableServices(crashId)

    /**
     * Failures are only logged, and the caller gets no signal.
     */
    override suspend fun refreshAvailableServices() = withContext(dispatcherProvider.default) {
        try {
            roadsideServiceManager.refreshAvailableServices()
        } catch (t: Exception) {
            CLog.e(TAG, "Unable to refresh available services due to ", t)
        }
    }

    /**
     * Unlike the refresh methods, this lets errors from enableDevice reach the caller.
     */
    override suspend fun setCrashAssistEnabled(enabled: Boolean) {
        withContext(dispatcherProvider.default) {
            crashSettingsManager.enableDevice(enabled)
        }
    }

    /**
     * The catch clauses are checked in order, so a more specific error gets its own message before
     * the generic case. For example, cancelling an unknown crash logs "Unable to cancel
     * crashAssist(id) due to reason: Crash not Found!" and calls listener(false, Exception("Crash
     * not Found!")). The listener runs on the default dispatcher's thread.
     */
    override suspend fun confirmCrash(crashId: String, isCrash: Boolean, listener: ((Boolean, Throwable?) -> Unit)?) {
        withContext(dispatcherProvider.default) {
            // This value is used only in the error log.
            val action = if (isCrash) "confirm" else "cancel"
            var errorReason: String? = null

            try {
                crashTriageManager.confirmCrash(crashId, isCrash)
            } catch (err: CrashNotFoundError) {
                errorReason = "Crash not Found!"
            } catch (err: IllegalStateException) {
                errorReason = "Crash confirmation cannot be called during crashAssist triage flow!"
            } catch (ex: Exception) {
                errorReason = "Unknown error: ${ex.message}"
            } finally {
                // The listener is always notified, even when a non-Exception throwable propagates.
                if (errorReason != null) {
                    CLog.e(TAG, "Unable to $action crashAssist($crashId) due to reason: $errorReason")
                    listener?.invoke(false, Exception(errorReason))
                } else {
                    listener?.invoke(true, null)
                }
            }
        }
    }

    /**
     * This follows the same pattern as confirmCrash, with isHelpNeeded choosing between "request"
     * and "cancel" in the log. The reasons are specific to requesting help.
     */
    override suspend fun requestHelp(crashId: String, isHelpNeeded: Boolean, listener: ((Boolean, Throwable?) -> Unit)?) {
        withContext(dispatcherProvider.default) {
            val action = if (isHelpNeeded) "request" else "cancel"
            var errorReason: String? = null

            try {
                crashTriageManager.requestHelp(crashId, isHelpNeeded)
            } catch (err: CrashNotFoundError) {
                errorReason = "Crash not found!"
            } catch (err: IllegalStateException) {
                errorReason = "EMS assistance cannot be requested during crashAssist triage flow"
            } catch (ex: Exception) {
                errorReason = "Unknown error: ${ex.message}"
            } finally {
                if (errorReason != null) {
                    CLog.e(TAG, "Unable to $action help for crashAssist($crashId) due to reason: $errorReason")
                    listener?.invoke(false, Exception(errorReason))
                } else {
                    listener?.invoke(true, null)
                }
            }
        }
    }

    override suspend fun requestEms(crashId: String, extras: Map<String, Any>, listener: ((Boolean, Throwable?) -> Unit)?) {
    }

    /**
     * The tow service is looked up inside the try block, so a failure while fetching it is also
     * reported through the listener. extras are passed on unchanged.
     */
    override suspend fun requestTow(crashId: String, extras: Map<String, Any>, listener: ((Boolean, Throwable?) -> Unit)?) {
        withContext(dispatcherProvider.default) {
            var errorReason: String? = null

            try {
                val towOption = roadsideServiceManager.services.towService
                towOption.requestTow(crashId, extras)
            } catch (err: TowAlreadyRequestedError) {
                // This is the failure reported when a tow was already requested for this crash.
                errorReason = "TOW already requested!"
            } catch (err: RoadsideServiceNotAvailableError) {
                errorReason = "Road side service not available!"
            } catch (ex: Exception) {
                errorReason = "Unknown error: ${ex.message}"
            } finally {
                if (errorReason != null) {
                    CLog.e(TAG, "Unable to request TOW for crashAssist($crashId) due to reason: $errorReason")
                    listener?.invoke(false, Exception(errorReason))
                } else {
                    listener?.invoke(true, null)
                }
            }
        }
    }
}
