/*
 * Tracks which crash is under triage by holding its id and matching it against the crash list, and
 * stores the crash time when triage closes. startTriage sets the id before starting fragment
 * triage, while endTriage saves the time, clears the id, ends fragment triage and refreshes
 * crashes.
 */
package com.talvario.drivewell.data.service

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.talvario.drivewell.common.util.DispatcherProvider
import com.talvario.drivewell.features.crashAssist.data.service.CrashFlowFragmentManager
import com.talvario.drivewell.features.crashAssist.di.qualifier.CrashAssistPreferences
import com.talvario.drivewell.util.updateLatestClosedCrashTs
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import dagger.Lazy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

class CrashFlowManagerImpl(
    private val crashManager: Lazy<CrashManager>,
    dispatcherProvider: DispatcherProvider,
    private val crashFlowFragmentManager: CrashFlowFragmentManager,
    @CrashAssistPreferences private val crashAssistDataStore: DataStore<Preferences>
) : CrashFlowManager {
    /**
     * A null value means no triage is open.
     */
    private val activeCrashId = MutableStateFlow<String?>(null)

    /**
     * Emits null when no crash has the held id, either because the id is null or because the list
     * has no crash with that id.
     */
    private val activeCrash = combine(
        crashManager.get().crashes, activeCrashId
    ) { crashes, id ->
        crashes.find { it.crashId == id }
    }.flowOn(dispatcherProvider.default)
        .distinctUntilChanged()

    override suspend fun endTriage() {
        // Must run before the id is cleared, or first() would return null and no time would be
        // saved.
        val crash = getActiveCrash().first()
        crash?.let { updateLatestClosedCrashTs(crashAssistDataStore, it.time.toInstant().toEpochMilli()) }
        activeCrashId.value = null
        crashFlowFragmentManager.endTriage()
        crashManager.get().refreshCrashes()
    }

    override fun getActiveCrash(): Flow<Crash?> = activeCrash

    override suspend fun startTriage(crashId: String) {
        this.activeCrashId.value = crashId
        crashFlowFragmentManager.startTriage(crashId)
    }
}
