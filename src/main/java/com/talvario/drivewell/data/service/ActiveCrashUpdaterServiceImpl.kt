/*
 * Starts crash triage for the newest launchable crash when the app resumes. run merges login
 * state, crash-assist config, the crash list, the active crash and the stored latest-closed-crash
 * timestamp into one candidate, or null when triage should not start. flatMapLatest replaces the
 * resume-event stream each time that candidate changes and cancels the previous one. Each resume
 * that still finds the crash launchable passes its id to crashFlowManager.startTriage.
 */
package com.talvario.drivewell.data.service

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.Lifecycle

import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.di.qualifier.ApplicationLifecycle
import com.talvario.drivewell.common.util.DispatcherProvider
import com.talvario.drivewell.common.util.eventsAsFlowFiltered
import com.talvario.drivewell.features.account.data.service.AppService
import com.talvario.drivewell.features.account.data.service.AuthenticationManager
import com.talvario.drivewell.features.account.util.isLoggedIn
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.di.qualifier.CrashAssistPreferences
import com.talvario.drivewell.util.Constants
import com.talvario.drivewell.util.filterNotOldCrashes
import com.talvario.drivewell.util.isInCrashLaunchState
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash

import dagger.Lazy

import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class ActiveCrashUpdaterServiceImpl(
    private val authManager: Lazy<AuthenticationManager>,
    private val crashManager: CrashManager,
    private val crashFlowManager: CrashFlowManager,
    private val configProvider: ConfigProvider<CrashAssistConfig>,
    @CrashAssistPreferences private val crashAssistDataStore: DataStore<Preferences>,
    @ApplicationLifecycle private val lifecycle: Lifecycle,
    private val dispatcherProvider: DispatcherProvider,
) : AppService {
    override suspend fun run() {
        // combine emits only after every source has emitted once. Nothing runs while the user is
        // logged out or the config is disabled, and a later logout or disable stops the wait.
        combine(
            authManager.get().isLoggedIn(),
            configProvider.config,
            crashManager.crashes,
            crashFlowManager.getActiveCrash(),
            crashAssistDataStore.data.map {
                // Only changes to the closed-crash timestamp pass through, so unrelated preference
                // writes do not re-run the selection.
                it[Constants.LATEST_CLOSED_CRASH_TS]
            }.distinctUntilChanged()
        ) { loggedIn, config, crashes, activeCrash, closedCrashTs ->
            if (loggedIn && config.enabled == true && activeCrash == null) {
                //checks to see if any recent crashes are launchable
                crashes.filterNotOldCrashes("ActiveCrashUpdaterService", closedCrashTs)
                    .sortedByDescending { it.time.toInstant().toEpochMilli() }
                    .firstOrNull { it.isInCrashLaunchState(config) }
                    .let {
                        // The pair is non-null even when no crash qualifies, so resume events are
                        // still collected but map to null and filterNotNull drops them.
                        it to config
                    }
            } else {
                // While logged out, disabled or a crash is active this maps to emptyFlow, so no
                // new triage starts.
                null
            }
        }
            .flatMapLatest {
                it?.let { (crash, config) ->
                    lifecycle.eventsAsFlowFiltered(
                        dispatcherProvider.main,
                        Lifecycle.Event.ON_RESUME
                    ).buffer(1).map {
                        // The launch state is checked again at resume time, because the crash was
                        // chosen earlier, when the inputs last changed.
                        crash?.takeIf { it.isInCrashLaunchState(config) }
                    }
                } ?: emptyFlow()
            }.filterNotNull().collect {
                // If triage makes getActiveCrash emit a crash, the combine maps to null and
                // flatMapLatest cancels the resume stream.
                crashFlowManager.startTriage(it.crashId)
            }
    }

    companion object {
        private const val TAG = "ActiveCrashUpdaterService"
    }

}
