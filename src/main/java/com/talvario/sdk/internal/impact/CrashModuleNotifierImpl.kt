/*
 * Refreshes the crash manager whenever an impact trigger arrives. runIn starts a coroutine in the
 * given scope that collects triggers, and each refresh runs inside retryWith with the configured
 * error predicate. A ServerError or IOException that escapes the retry is logged and not rethrown,
 * so collection continues.
 */
package com.talvario.sdk.internal.impact

import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.util.tminternal.util.retryWith
import com.talvario.sdk.CLog
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

internal class CrashModuleNotifierImpl(
    private val crashModuleTriggers: CrashModuleTriggers,
    private val crashManager: CrashManager,
    private val impactReporterRetryConfiguration: ImpactReporterRetryConfiguration
) : CrashModuleNotifier {

    override fun runIn(scope: CoroutineScope) {
        scope.launch {
            // distinctUntilChanged compares data class values, so a trigger equal to the one just
            // before it, with the same id and type, causes no second refresh.
            crashModuleTriggers.crashModuleImpacts.distinctUntilChanged().collect { crashModuleImpactTrigger ->
                // The impact itself is ignored; every trigger refreshes the crash module
                notifyCrashModule()
            }
        }
    }

    private suspend fun notifyCrashModule() {
        // Any other exception escapes the collector and ends the launched coroutine.
        try {
            retryWith<Unit>(impactReporterRetryConfiguration.errorPredicate) {
                crashManager.refresh()
            }
        } catch (e: ServerError) {
            CLog.e(TAG, "Network error when refreshing accident list.", e)
        } catch (e: IOException) {
            CLog.e(TAG, "Notifying crash module failed", e)
        }
    }

    companion object {
        private const val TAG = "CrashModuleNotifier"
    }
}
